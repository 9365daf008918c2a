// Stand-in for EaseUI's EaseUI controller (the Hyphenate EaseUI library is not served by any registry).
package com.hyphenate.easeui.controller;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseNotifier;

/**
 * EaseUI 的入口：初始化一次（同时初始化 EMClient），保存用户资料提供者和通知器。
 */
public class EaseUI {

    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }

    private static EaseUI instance = null;

    private boolean sdkInited = false;
    private Context appContext;
    private EMOptions options;
    private EaseUserProfileProvider userProvider;
    private EaseNotifier notifier = new EaseNotifier();

    private EaseUI() {
    }

    public synchronized static EaseUI getInstance() {
        if (instance == null) {
            instance = new EaseUI();
        }
        return instance;
    }

    /**
     * 只接受第一次调用（返回 true），之后的调用返回 false。
     */
    public synchronized boolean init(Context context, EMOptions options) {
        if (sdkInited) {
            return false;
        }
        appContext = context;
        this.options = options;
        sdkInited = true;
        // Only the context is passed on, unlike the real EaseUI, which also hands the options to
        // EMClient.init.
        EMClient.getInstance().init(context);
        return true;
    }

    public void setUserProfileProvider(EaseUserProfileProvider userProvider) {
        this.userProvider = userProvider;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProvider;
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }
}
