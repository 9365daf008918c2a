// Stand-in for the app-update module's UpdateUtil (the module is not served by any registry).
package com.example.libappupdate.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

public class UpdateUtil {

    /**
     * 用系统的 DownloadManager 下载新版本的 APK 到应用的外部 Download 目录（文件名带版本号），
     * 下载中和完成后显示通知。
     */
    public static void update(Activity activity, DownloadManagerOptations options) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(options.getApkUrl()));
        request.setTitle(options.getTitle());
        request.setAllowedNetworkTypes(options.getAllowedNetworkTypes());
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS,
                "update_" + options.getNewVersionCode() + ".apk");
        DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManager.enqueue(request);
    }
}
