/*
 * A Handler that forwards each Message to the ProgressHandler given at construction, on the thread
 * of the supplied Looper. Passing Looper.getMainLooper() makes the progress callbacks run on the
 * UI thread.
 */
package com.zendedex.ccav5.library.progress;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 
 * 把消息转给ProgressHandler
 * 
 */
public class ResponseHandler extends Handler {

    private final ProgressHandler mProgressHandler;

    public ResponseHandler(ProgressHandler progressHandler, Looper looper) {
        super(looper);
        mProgressHandler = progressHandler;
    }

    @Override
    public void handleMessage(Message msg) {
        mProgressHandler.handleMessage(msg);
    }
}
