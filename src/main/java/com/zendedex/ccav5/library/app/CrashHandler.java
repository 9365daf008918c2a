/*
 * Installs itself as the process-wide default uncaught-exception handler, writes each crash's
 * trace and app version to a new file in the log directory, then passes the crash on to the
 * handler that was installed before. Call init after the directory exists and DAppInfo is
 * initialized; otherwise no file is written or the version is empty.
 */
package com.zendedex.ccav5.library.app;

import android.app.Application;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 异常控制器：未捕获的异常写入日志目录，再交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static CrashHandler instance;

	private Thread.UncaughtExceptionHandler mDefaultHandler;
	private File mLogDir;

	private CrashHandler() {
	}

	public static synchronized CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public void init(Application app, File logDir) {
		// A later init only swaps the directory and keeps the earlier handler chain.
		mLogDir = logDir;
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		// 再次init时不把自己当成原来的处理器
		if (handler != this) {
			mDefaultHandler = handler;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		saveCrashInfo(ex);
		if (mDefaultHandler != null) {
			// Without a previous handler, only the log is written.
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}

	private void saveCrashInfo(Throwable ex) {
		// Locale.US keeps the timestamp digits ASCII whatever the device locale.
		String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
		PrintWriter writer = null;
		try {
			writer = new PrintWriter(new FileWriter(new File(mLogDir, "crash-" + time + ".log")));
			writer.println("versionName: " + DAppInfo.appVersionName);
			ex.printStackTrace(writer);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (writer != null) {
				writer.close();
			}
		}
	}
}
