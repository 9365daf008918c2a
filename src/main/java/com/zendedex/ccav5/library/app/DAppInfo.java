/*
 * Reads the installed version name once into appVersionName, which CrashHandler writes into crash
 * logs.
 */
package com.zendedex.ccav5.library.app;

import android.app.Application;
import android.content.pm.PackageManager;

/**
 * 应用信息
 */
public class DAppInfo {

	// 清单中的versionName
	public static String appVersionName = "";

	public static void initAppInfo(Application app) {
		try {
			appVersionName = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// On failure the name stays the empty string.
			DLog.printStackTrace(e);
		}
	}
}
