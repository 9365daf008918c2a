/*
 * Checks the server for a newer app build and, when the versions differ, shows an update dialog
 * that can start a download. checkUpdate fetches and parses the version data on a new thread and
 * hands the bean to alertUpdate on the UI thread. alertUpdate decides whether and how to prompt.
 * download checks the URL and hands options to UpdateUtil, and opens a fixed web page in the
 * browser if that throws.
 */
package com.zendedex.ccav5.app;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.libappupdate.util.DownloadManagerOptations;
import com.example.libappupdate.util.UpdateUtil;
import com.zendedex.ccav5.R;
import com.zendedex.ccav5.bean.AppUpdateBean;
import com.zendedex.ccav5.http.OkHttpUtil;
import com.zendedex.ccav5.http.ResultParse;
import com.zendedex.ccav5.library.app.DAppInfo;
import com.zendedex.ccav5.utils.ToastUtils;

import java.util.HashMap;

public class GQAppUpdate {

    public static void checkUpdate(
        final BaseActivity baseActivity, final boolean isShowToast) {
        Thread updateThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // platform is always sent as "1". Any exception from the request or parsing is
                // swallowed, so a failed check shows nothing even when isShowToast is true.
                final HashMap<String, String> params = new HashMap<>();
                params.put("platform", "1");
                try {
                    final String result = OkHttpUtil.getInstance(baseActivity).getString(AppHost.URL_COMM_UPDATE, params);
                    final ResultParse resultParse = new ResultParse(result);
                    final AppUpdateBean updateBean = resultParse.parseAppUpdateBean();
                    baseActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alertUpdate(baseActivity, updateBean, isShowToast);
                        }
                    });
                } catch (Exception e) {
                }
            }
        });
        updateThread.start();
    }

    public static void alertUpdate(
        final BaseActivity baseActivity, final AppUpdateBean updateBean, boolean isShowToast) {
        // Versions are compared by string equality only: with local "1.2.0" and server "1.1.9" the
        // strings differ, so the dialog still opens. A null bean counts as up to date.
        if (updateBean == null || DAppInfo.appVersionName.equals(updateBean.getVersion())) {
            if (isShowToast) {
                ToastUtils.toastShort(baseActivity.getString(R.string.text_hint_best_version));
            }
            return;
        }
        // Shows no dialog and no toast when the download URL is empty or lacks an "http" prefix.
        if (TextUtils.isEmpty(updateBean.getVerurl()) || !updateBean.getVerurl().startsWith("http")) {
            return;
        }
        final Dialog dialog = new Dialog(baseActivity);
        View contentView = LayoutInflater.from(baseActivity).inflate(R.layout.widget_app_update_nifty_dialog, null);
        // The pattern matches the literal characters backslash-r-backslash-n in the remark text
        // and turns each into a real line break.
        String remark = updateBean.getRemark().replaceAll("\\\\r\\\\n", "\n");
        String hintJoin = "当前版本: %1s \n" + "最新版本: %2s\n\n" + "版本更新内容:\n" + "%3s";
        ((TextView) contentView.findViewById(R.id.tv_content)).setText(String.format(hintJoin, DAppInfo.appVersionName, updateBean.getVersion(), remark));
        // A value of 0 gives a dismissible prompt with a cancel icon. A value of 1 blocks back-key
        // and outside dismissal and keeps the dialog up during the download. Any other value shows
        // the dialog with no click handlers set here.
        if (updateBean.getIsforced() == 0) {
            contentView.findViewById(R.id.btn_update).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    download(baseActivity, updateBean.getVersion(), false, updateBean.getVerurl());
                }
            });
            contentView.findViewById(R.id.iv_cancel).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } else if (updateBean.getIsforced() == 1) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            contentView.findViewById(R.id.btn_update).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    download(baseActivity, updateBean.getVersion(), true, updateBean.getVerurl());
                }
            });
        }

        dialog.setContentView(contentView);
        if (dialog != null) {
            dialog.show();
        }
    }

    public static void download(
        Activity activity, String newVersionCode, boolean forceUpdate, String apkUrl) {
        if (!apkUrl.startsWith
            ("http://") && !apkUrl.startsWith("https://")) {
            ToastUtils.toastShort("无效下载地址：" + apkUrl);
            return;
        }
        try {
            // Limits the download to Wi-Fi networks.
            DownloadManagerOptations options =
                new DownloadManagerOptations(newVersionCode, forceUpdate, apkUrl).setTitle(activity.getString(R.string.text_updating))
                    .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);

            UpdateUtil.update(activity, options);
        } catch (Exception e) {
            // 下载失败时改用浏览器打开官网
            Uri uri = Uri.parse("http://www.streamsite.example");
            // Reached when building the options or starting the update throws; the browser is
            // opened in a new task instead.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }

}
