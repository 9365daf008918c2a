/*
 * A gate over android.util.Log and printStackTrace; the debug flag is read on each call, so
 * toggling it takes effect at once.
 */
package com.zendedex.ccav5.library.app;

import android.util.Log;

/**
 * 日志，只在调试模式下输出
 */
public class DLog {

	public static void d(String tag, String msg) {
		if (DAppConfig.isDebug()) {
			Log.d(tag, msg);
		}
	}

	public static void printStackTrace(Exception e) {
		if (DAppConfig.isDebug()) {
			e.printStackTrace();
		}
	}
}
