// Stand-in for the Umeng social SDK's UMShareAPI (the real SDK is not served by any registry).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * 第三方登录。替身不连接任何平台：getPlatformInfo 在界面线程里回调该平台的一个替身账号。
 */
public class UMShareAPI {

    private static UMShareAPI instance = null;

    private UMShareAPI() {
    }

    public synchronized static UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * 依次回调 onStart 和 onComplete，data 为替身账号（"uid"、"name"、"iconurl"）。
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        // Returns a fixed account without any platform login, which the Umeng SDK performs before
        // calling onComplete.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> data = new HashMap<>();
                data.put("uid", "standin_" + platform.name().toLowerCase());
                data.put("name", platform.name() + "用户");
                data.put("iconurl", "");
                listener.onStart(platform);
                // action 2：获取用户资料
                listener.onComplete(platform, 2, data);
            }
        });
    }

    /**
     * 没有平台界面返回结果，什么也不做。
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
