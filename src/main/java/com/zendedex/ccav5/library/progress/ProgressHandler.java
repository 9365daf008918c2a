/*
 * Abstract ProgressListener that splits delivery into posting a ProgressBean and handling the
 * resulting Message; ResponseHandler routes messages into handleMessage.
 */
package com.zendedex.ccav5.library.progress;

import android.os.Message;

/**
 * 
 * 进度处理：sendMessage把进度交给Handler，handleMessage在Handler的线程上回调onProgress
 * 
 */
public abstract class ProgressHandler implements ProgressListener {

    protected abstract void sendMessage(ProgressBean progressBean);

    protected abstract void handleMessage(Message message);

}
