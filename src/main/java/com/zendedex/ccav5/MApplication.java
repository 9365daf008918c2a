/*
 * Application entry that stores itself in a static field, then starts the shared app library with
 * debug logging, the file cache, a crash handler writing to the cache's log path, the chat UI
 * helper and the saved login, in that order.
 */
package com.zendedex.ccav5;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.zendedex.ccav5.app.LoginUtility;
import com.zendedex.ccav5.library.app.DApplication;
import com.zendedex.ccav5.utils.EaseUIHelper;
import com.zendedex.ccav5.utils.FileCachUtils;

public class MApplication extends Application {

    public static MApplication app;

    public static Context getInstance() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the helpers below run, so any of them calling getInstance gets this object.
        app = this;
        DApplication dApplication = new DApplication();
        dApplication.onCreate(this);
        // 可调试的包才输出日志
        dApplication.setDebug((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        FileCachUtils.initCache(this);
        dApplication.initCrashHandler(this, FileCachUtils.getLogPath());
        EaseUIHelper.getInstance().init(this);
        LoginUtility.initLocal();
    }
}
