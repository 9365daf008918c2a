// Stand-in for the Hyphenate chat SDK's EMCallBack (the real SDK is not served by any registry).
package com.hyphenate;

/**
 * 异步操作的回调。登录的回调在工作线程里调用。
 */
public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
