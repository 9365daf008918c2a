/*
 * A process-wide debug switch, false until setDebug is called; DLog reads it on every call.
 */
package com.zendedex.ccav5.library.app;

/**
 * 应用配置
 */
public class DAppConfig {

	private static boolean debug = false;

	public static void setDebug(boolean flag) {
		debug = flag;
	}

	public static boolean isDebug() {
		return debug;
	}
}
