// Stand-in for the app-update module's DownloadManagerOptations (the module is not served by any registry).
package com.example.libappupdate.util;

/**
 * 一次新版本下载的设置，交给 UpdateUtil.update。
 */
public class DownloadManagerOptations {

    private final String newVersionCode;
    private final boolean forceUpdate;
    private final String apkUrl;
    private String title;
    /** 默认不限网络，与 DownloadManager 相同 */
    private int allowedNetworkTypes = ~0;

    public DownloadManagerOptations(String newVersionCode, boolean forceUpdate, String apkUrl) {
        this.newVersionCode = newVersionCode;
        this.forceUpdate = forceUpdate;
        this.apkUrl = apkUrl;
    }

    /**
     * 下载通知的标题。
     */
    public DownloadManagerOptations setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * DownloadManager.Request.NETWORK_* 的组合。
     */
    public DownloadManagerOptations setAllowedNetworkTypes(int allowedNetworkTypes) {
        this.allowedNetworkTypes = allowedNetworkTypes;
        return this;
    }

    public String getNewVersionCode() {
        return newVersionCode;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getAllowedNetworkTypes() {
        return allowedNetworkTypes;
    }
}
