/*
 * Runs each listener's loading step on a thread pool shared by every manager and posts the result
 * to the main looper. The result is dropped if its task was cancelled or the manager was destroyed
 * first.
 */
package com.zendedex.ccav5.library.activity;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 
 * 任务管理器：onTaskStart在UI线程，onTaskLoading在工作线程，onTaskFinish回到UI线程
 */
public class DTaskManager {

	// 多个任务可以同时执行
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	private final Handler mHandler = new Handler(Looper.getMainLooper());

	// 最近一个任务；取消只停止它的结果回调，请求本身照常完成
	private Task mCurrentTask;
	private boolean mDestroyed = false;

	/**
	 * @param owner 持有者，每个任务的回调对象由newTask传入
	 */
	public DTaskManager(DTaskListener owner) {
	}

	public void newTask(final DTaskListener listener, final int requestCode) {
		final Task task = new Task();
		// Only the newest task is tracked: after newTask(1) and newTask(2), cancelCurrentTask
		// drops only task 2's result, and task 1 still reaches onTaskFinish.
		mCurrentTask = task;
		// Called synchronously on the caller's thread, before the work is queued.
		listener.onTaskStart(requestCode);
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				final Object result = listener.onTaskLoading(requestCode);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// Checked on the main thread when the result arrives, so a cancel or
						// destroy made any time before then wins.
						if (!task.cancelled && !mDestroyed) {
							listener.onTaskFinish(requestCode, result);
						}
					}
				});
			}
		});
	}

	/**
	 * 不再回调最近一个任务的结果
	 */
	public void cancelCurrentTask() {
		if (mCurrentTask != null) {
			mCurrentTask.cancelled = true;
			mCurrentTask = null;
		}
	}

	/**
	 * 不再回调任何任务的结果
	 */
	public void onDestroy() {
		mDestroyed = true;
		mCurrentTask = null;
	}

	private static class Task {
		boolean cancelled = false;
	}
}
