/*
 * Base for fragments that run background work through DTaskManager. onAttach creates the manager,
 * onCreateView inflates setContentLayout() and then runs initData followed by initView, and
 * onDestroy stops result delivery. The task callbacks default to doing nothing and returning null.
 */
package com.zendedex.ccav5.library.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 
 * 封装BaseFragment类
 */
public abstract class DBaseFragment extends Fragment implements DTaskListener {

	// 任务管理器
	protected DTaskManager taskManager;
	// 宿主Activity
	public Context context;

	protected abstract int setContentLayout();

	protected void initData() {

	}

	protected void initView(View rootView) {

	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
		// 分页适配器会把销毁过的同一个Fragment再加回来，每次依附都换新的任务管理器
		taskManager = new DTaskManager(this);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// initData and initView run before this view is returned, so getView() is still null
		// inside them; use the rootView argument.
		View view = inflater.inflate(setContentLayout(), container, false);
		initData();
		initView(view);
		return view;
	}

	@Override
	public void onDestroy() {
		if (taskManager != null) {
			taskManager.onDestroy();
			taskManager = null;
		}
		super.onDestroy();
	}

	/**
	 * Does nothing before onAttach or after onDestroy, when taskManager is null.
	 */
	protected void newTask(int requestCode) {
		if (taskManager != null) {
			taskManager.newTask(this, requestCode);
		}
	}

	protected void cancelTask() {
		if (taskManager != null) {
			taskManager.cancelCurrentTask();
		}
	}

	@Override
	public void onTaskStart(int requestCode) {

	}

	@Override
	public Object onTaskLoading(int requestCode) {
		return null;
	}

	@Override
	public void onTaskFinish(int requestCode, Object result) {

	}
}
