/*
 * Base activity that owns a task manager bound to itself. Task callbacks arrive through the
 * DTaskListener methods, which do nothing by default so subclasses can override them. newTask and
 * cancelTask forward to the manager, and they become no-ops once onDestroy has shut it down and
 * cleared the reference.
 */
package com.zendedex.ccav5.library.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * 
 * 封装BaseActivity类
 */
public abstract class DBaseActivity extends AppCompatActivity implements DTaskListener {

	protected final String TAG = getClass().getName();

	protected abstract void onBaseCreate(Bundle savedInstanceState);

	protected abstract void initView();

	protected abstract void bindDataToView();

	protected abstract void initListener();

	protected abstract void initData();

	// 任务管理器
	protected DTaskManager taskManager = new DTaskManager(this);
	protected FragmentManager fgManager = getSupportFragmentManager();
	public Context context;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// context stays null until onCreate runs.
		context = this;
	}

	@SuppressWarnings("unchecked")
	protected <T extends View> T getView(int id) {
		return (T) findViewById(id);
	}
	
	@Override
	protected void onSaveInstanceState(@Nullable Bundle outState){
		// A null bundle skips the superclass save entirely.
		if(outState!=null){
			super.onSaveInstanceState(outState);
		}
	}

	@Override
	protected void onDestroy() {
		if (taskManager != null) {
			taskManager.onDestroy();
			// Clearing the field is what makes later newTask and cancelTask calls skip silently.
			taskManager = null;
		}
		super.onDestroy();
	}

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
		// By default the loading result is null.
		return null;
	}

	@Override
	public void onTaskFinish(int requestCode, Object result) {

	}
}
