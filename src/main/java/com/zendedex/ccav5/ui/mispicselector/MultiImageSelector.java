/*
 * Builder that collects options and launches the picker screen for a result. Only the camera flag
 * is passed on; the other setters just return the builder so calls can be chained.
 */
package com.zendedex.ccav5.ui.mispicselector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * 图片选择器入口：create(context) 设置好参数后 start(activity, requestCode)，
 * 结果在 onActivityResult 的 ArrayList&lt;String&gt; extra "select_result" 里。
 */
public class MultiImageSelector {

    private Context mContext;
    /**
     * Defaults to true, so the camera cell shows unless showCamera(false) is called before start.
     */
    private boolean mShowCamera = true;

    private MultiImageSelector(Context context) {
        mContext = context;
    }

    public static MultiImageSelector create(Context context) {
        return new MultiImageSelector(context);
    }

    public MultiImageSelector showCamera(boolean show) {
        mShowCamera = show;
        return this;
    }

    /**
     * 选择页只做单选，数量、模式和预选都不用传
     */
    public MultiImageSelector count(int count) {
        return this;
    }

    public MultiImageSelector single() {
        return this;
    }

    public MultiImageSelector origin(ArrayList<String> images) {
        return this;
    }

    public void start(Activity activity, int requestCode) {
        // The intent is built from the context given to create, while the activity passed here
        // receives the result under requestCode.
        Intent intent = new Intent(mContext, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, mShowCamera);
        activity.startActivityForResult(intent, requestCode);
    }
}
