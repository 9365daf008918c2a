// Stand-in for the Hyphenate chat SDK's EMClient (the real SDK is not served by any registry).
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;

/**
 * 进程内的聊天客户端：登录只检查用户名和密码不为空，聊天室和消息都在内存里；登录的用户存在应用的
 * SharedPreferences 中，应用重启后仍是登录状态。
 */
public class EMClient {

    private static EMClient instance = null;

    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMChatManager chatManager = new EMChatManager();

    /** 登录的用户名，未登录时为 null */
    private volatile String currentUser;
    private boolean debugMode;
    private SharedPreferences store;

    private EMClient() {
    }

    public synchronized static EMClient getInstance() {
        if (instance == null) {
            instance = new EMClient();
        }
        return instance;
    }

    /**
     * EaseUI.init 调用：读回上次登录的用户
     */
    public void init(Context context) {
        store = context.getSharedPreferences("em_client", Context.MODE_PRIVATE);
        currentUser = store.getString("current_user", null);
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    /**
     * 在工作线程里完成：用户名和密码都不为空则登录成功，否则回调 onError。
     */
    public void login(final String userName, final String password, final EMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This stub accepts any non-empty user name and password without contacting a
                // server, unlike the Hyphenate SDK, which checks the account with its chat server
                // and fails for wrong credentials.
                if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
                    callback.onError(1, "聊天登录失败：用户名或密码为空");
                    return;
                }
                currentUser = userName;
                store.edit().putString("current_user", userName).commit();
                callback.onSuccess();
            }
        }).start();
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }
}
