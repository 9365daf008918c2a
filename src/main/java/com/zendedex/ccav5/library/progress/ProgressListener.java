/*
 * Callback that receives the bytes transferred so far, the total content length and whether the
 * transfer has finished.
 */
package com.zendedex.ccav5.library.progress;

public interface ProgressListener {
    void onProgress(long bytesRead, long contentLength, boolean done);
}
