/*
 * Base fragment that gives subclasses the same loading dialog, main-thread no-network handler and
 * blocking request() helper as BaseActivity. It also holds plain fields that a host sets and reads
 * through setters and getters. Empty refresh and scroll hooks let a container call subclasses
 * through this type, and page analytics start on resume and end on pause under the subclass's
 * simple name.
 */
package com.zendedex.ccav5.app;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.zendedex.ccav5.R;
import com.zendedex.ccav5.bean.GQTransmitBean;
import com.zendedex.ccav5.http.OkHttpUtil;
import com.zendedex.ccav5.library.activity.DBaseFragment;
import com.zendedex.ccav5.library.app.DLog;
import com.zendedex.ccav5.library.exception.NoNetworkException;
import com.zendedex.ccav5.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends DBaseFragment {

    public static final int HTTP_NO_NET = 1;
    public static final int HTTP_NET_LOSE = 2;

    public boolean isDestroyed = false;
    /**
     * 显示加载进度对话框
     */
    private Dialog waitDialog = null;

    private GQTransmitBean transmitBean;
    /**
     * Reads as "-1" until setType is called.
     */
    private String type = "-1";
    private String userId;
    private String LivStype;
    // 当前的索引
    private int currentIndex = 0;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public GQTransmitBean getTransmitBean() {
        return transmitBean;
    }

    public void setTransmitBean(GQTransmitBean transmitBean) {
        this.transmitBean = transmitBean;
    }


    public void setLivStype(String livStype) {
        LivStype = livStype;
    }

    public String getLivStype() {
        return LivStype;
    }

    /**
     * Bound to the looper of the thread that creates the fragment. Only the two network failure
     * codes are handled, each one toasting and closing the dialog.
     */
    @SuppressLint("HandlerLeak")
    public Handler baseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HTTP_NO_NET:
                    ToastUtils.toastShort(R.string.http_no_net);
                    endLoading();
                    break;
                case HTTP_NET_LOSE:
                    ToastUtils.toastShort(R.string.http_lose_msg);
                    endLoading();
                    break;
                default:
                    break;
            }
        }
    };

    protected void initData() {

    }

    protected void initView(View rootView) {

    }

    @Override
    protected int setContentLayout() {
        return 0;
    }

    @Override
    public void onDestroy() {
        // The dialog is closed before the flag is set, so its listener still runs cancelTask;
        // after that, showLoading does nothing.
        super.onDestroy();
        endLoading();
        isDestroyed = true;
    }

    /**
     * Unlike the activity's version, the no-argument form passes the loading_message string.
     */
    public void showLoading() {
        showLoading(getString(R.string.loading_message));
    }

    public void showLoading(int msg) {
        showLoading(getString(msg));
    }

    public void showLoading(String msg) {
        // At most one dialog at a time: calls after onDestroy or while one is showing are ignored.
        if (isDestroyed || (waitDialog != null && waitDialog.isShowing())) {
            return;
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_wait_dialog, null);
        final View dialog_progress = contentView.findViewById(R.id.iv_loading);
        Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.anim_rotate);
        operatingAnim.setInterpolator(new LinearInterpolator());
        dialog_progress.startAnimation(operatingAnim);

        waitDialog = new Dialog(context, R.style.StyleAnimationDialog);
        waitDialog.setContentView(contentView);
        // The back key can still cancel; every dismissal stops the spin and cancels the current
        // task.
        waitDialog.setCanceledOnTouchOutside(false);
        waitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                dialog_progress.clearAnimation();
                cancelTask();
            }
        });
        waitDialog.show();
    }

    public void endLoading() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        waitDialog = null;
    }

    /**
     * Same contract as BaseActivity.request: runs on the calling thread, throws
     * NullPointerException for a null bean or empty URL, and returns null after reporting a
     * NoNetworkException through baseHandler.
     */
    public Object request(RequestBean requestBean) {
        if (requestBean == null || TextUtils.isEmpty(requestBean.getUrl())) {
            throw new NullPointerException("Http url is null ...");
        }
        switch (requestBean.getMethod()) {
            case POST:
                try {
                    OkHttpUtil okHttpUtil = OkHttpUtil.getInstance(context);
                    return okHttpUtil.postString(requestBean.getUrl(), requestBean.getRequestParams());
                } catch (NoNetworkException e) {
                    baseHandler.sendEmptyMessage(HTTP_NO_NET);
                    DLog.printStackTrace(e);
                }
                break;
            case GET:
                try {
                    OkHttpUtil okHttpUtil = OkHttpUtil.getInstance(context);
                    return okHttpUtil.getString(requestBean.getUrl(), requestBean.getRequestParams());
                } catch (NoNetworkException e) {
                    baseHandler.sendEmptyMessage(HTTP_NO_NET);
                    DLog.printStackTrace(e);
                }
                break;
        }
        return null;
    }

    @Override
    protected void newTask(int tag) {
        super.newTask(tag);
    }

    @Override
    public void onTaskFinish(int tag, Object result) {
        super.onTaskFinish(tag, result);
        endLoading();
    }

    //留给子类实现的内容刷新方法
    public void refreshContent(boolean isRefresh) {

    }

    //留给子类实现的刷新方法
    public void refresh() {

    }

    //留给子类实现的切换比分类型方法
    public void changeScoreType() {

    }

    //留给子类实现的滚动到顶部方法
    public void scrollTop() {

    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }
}
