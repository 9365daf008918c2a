package com.zendedex.ccav5.library.activity;

/**
 * 
 * 任务状态监听
 */
public interface DTaskListener {
	/**
	 * task开始
	 * @param requestCode
     */
	void onTaskStart(int requestCode);

	/**
	 * 正在加载
	 * @param requestCode
	 * @return
     */
	Object onTaskLoading(int requestCode);

	/**
	 * task结束
	 * @param requestCode
	 * @param result
     */
	void onTaskFinish(int requestCode, Object result);
}
