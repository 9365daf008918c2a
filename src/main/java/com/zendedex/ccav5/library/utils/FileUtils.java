/*
 * Storage helpers for checking the mount state and creating directories.
 */
package com.zendedex.ccav5.library.utils;

import android.os.Environment;

import java.io.File;

public class FileUtils {

	/**
	 * 外部存储是否可用
	 */
	public static boolean hasExternalStorage() {
		// A read-only mount reports a different state, so this returns false then.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 创建目录（含上级目录）
	 */
	public static boolean mkdir(String path) {
		File dir = new File(path);
		// True if the directory already existed or was created; false if the path is an existing
		// file or creation fails.
		return dir.isDirectory() || dir.mkdirs();
	}
}
