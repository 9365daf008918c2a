/*
 * Helper that sets up app info on onCreate; crash handling and the debug flag are configured only
 * through their own explicit calls, not by onCreate.
 */
package com.zendedex.ccav5.library.app;

import android.app.Application;

import java.io.File;

/**
 * 应用程序的一些工具方法
 */
public class DApplication {

	public void onCreate(Application app){
		initApp(app);
	}

	public void initApp(Application app)
	{
		//App上下文
		DAppInfo.initAppInfo(app);
	}

	/**
	 * 初始化异常控制器
	 * @param app
	 * @param logDir
     */
	public void initCrashHandler(Application app,File logDir){
		final  CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(app,logDir);
	}

	/**
	 * 设置是否是调试模式
	 * @param flag
	 */
	public void setDebug(boolean flag) {
		DAppConfig.setDebug(flag);
	}

}
