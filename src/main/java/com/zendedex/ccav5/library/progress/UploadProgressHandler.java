/*
 * Delivers upload progress to the main thread. sendMessage posts each ProgressBean under the
 * upload code, and handleMessage turns it back into an onProgress call with bytes read, content
 * length and the done flag.
 */
package com.zendedex.ccav5.library.progress;

import android.os.Looper;
import android.os.Message;

/**
 * 
 * 文件上传
 * 
 */

public abstract class UploadProgressHandler extends ProgressHandler {

    private static final int UPLOAD_PROGRESS = 0;
    /**
     * Each instance has its own handler on the main looper, so onProgress for uploads runs on the
     * main thread.
     */
    protected ResponseHandler mHandler = new ResponseHandler(this, Looper.getMainLooper());

    @Override
    protected void sendMessage(final ProgressBean progressBean) {
        mHandler.obtainMessage(UPLOAD_PROGRESS, progressBean).sendToTarget();
    }

    @Override
    protected void handleMessage(Message message) {
        // Messages whose code is not the upload code fall through without any action.
        switch (message.what) {
            case UPLOAD_PROGRESS:
                ProgressBean progressBean = (ProgressBean) message.obj;
                onProgress(progressBean.getBytesRead(), progressBean.getContentLength(), progressBean.isDone());
                break;
        }

    }


}
