/*
 * Delivers download progress to the main thread. sendMessage wraps a ProgressBean in a message
 * with the download code and posts it through mHandler, and handleMessage unpacks that message and
 * calls onProgress with bytes read, total length and the done flag.
 */
package com.zendedex.ccav5.library.progress;

import android.os.Looper;
import android.os.Message;

/**
 * 
 * 文件下载
 * 
 */
public abstract class DownloadProgressHandler extends ProgressHandler {

    private static final int DOWNLOAD_PROGRESS = 1;

    /**
     * Built on the main looper, so messages sent from any thread are processed on the main thread.
     */
    protected ResponseHandler mHandler = new ResponseHandler(this, Looper.getMainLooper());

    @Override
    protected void sendMessage(final ProgressBean progressBean) {
        mHandler.obtainMessage(DOWNLOAD_PROGRESS, progressBean).sendToTarget();
    }

    @Override
    protected void handleMessage(Message message) {
        // Only the download code is handled, and any other message code is ignored.
        switch (message.what) {
            case DOWNLOAD_PROGRESS:
                ProgressBean progressBean = (ProgressBean) message.obj;
                onProgress(progressBean.getBytesRead(), progressBean.getContentLength(), progressBean.isDone());
                break;
        }
    }


}
