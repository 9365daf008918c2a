/*
 * Base activity that builds each screen from a shared title-bar root plus a subclass content
 * layout, binds views with ButterKnife, then runs the subclass init hooks. It keeps one spinning
 * loading dialog, and every dismissal of that dialog cancels the current task. A main-thread
 * Handler lets background work post no-network and loading messages. request() makes blocking HTTP
 * calls through OkHttpUtil, while newTask and onTaskFinish wrap the parent task flow with an
 * offline check and closing of the dialog.
 */
package com.zendedex.ccav5.app;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zendedex.ccav5.R;
import com.zendedex.ccav5.http.OkHttpUtil;
import com.zendedex.ccav5.library.activity.DBaseActivity;
import com.zendedex.ccav5.library.app.DLog;
import com.zendedex.ccav5.library.exception.NoNetworkException;
import com.zendedex.ccav5.library.utils.HttpUtils;
import com.zendedex.ccav5.utils.ToastUtils;
import com.zendedex.ccav5.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseActivity extends DBaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Message codes for baseHandler. HTTP_NO_NET and both loading codes are public so other
     * classes can post them, while HTTP_NET_LOSE can only be named inside this class.
     */
    public static final int HTTP_NO_NET = 1;
    private static final int HTTP_NET_LOSE = 2;
    public static final int NET_SHOW_LOADING = 3;
    public static final int NET_CANCEL_LOADING = 4;

    /**
     * 根布局，单独设置此布局时，其他所有子布局将包含此布局中<BR/>
     * 在根布局中只需要设置标题栏布局即可，具体参照：{@link R.layout#activity_root}
     */
    @LayoutRes
    public int getLayoutRoot() {
        return R.layout.activity_root;
    }

    /**
     * 内容布局
     */
    @LayoutRes
    public abstract int getLayoutContent();

    /**
     * 判断当前的Activity是否已经销毁
     */
    private boolean isDestroyed = false;

    /**
     * 显示加载进度对话框
     */
    private Dialog waitDialog = null;
    /**
     * Text view of the current dialog. It is set in showLoading and cleared in cancelTask, so
     * setLoadingText does nothing while no dialog has been built.
     */
    private TextView tvLoading;

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread creating
     * the activity, normally the main thread. Codes sent from background threads therefore toast
     * and change the dialog there, and failure codes also close the dialog.
     */
    @SuppressLint("HandlerLeak")
    public Handler baseHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HTTP_NO_NET:
                    ToastUtils.toastShort(getString(R.string.http_no_net));
                    endLoading();
                    break;
                case HTTP_NET_LOSE:
                    ToastUtils.toastShort(R.string.http_connect_failed);
                    endLoading();
                    break;
                case NET_SHOW_LOADING:
                    showLoading();
                    break;
                case NET_CANCEL_LOADING:
                    endLoading();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The layout must be set before ButterKnife.bind so the bound views exist, and binding comes
     * before onBaseCreate so the init hooks can use them.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout();
        ButterKnife.bind(this);
        onBaseCreate(savedInstanceState);
    }

    /**
     * Runs the subclass hooks in a fixed order: data, then views, then listeners, and last the
     * binding of data to views.
     */
    protected void onBaseCreate(Bundle savedInstanceState) {
        initData();
        initView();
        initListener();
        bindDataToView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Set before the parent teardown, so any later showLoading call opens no dialog.
        isDestroyed = true;
        super.onDestroy();
    }

    /**
     * Two cases. A root id of zero or less with a positive content id sets the content alone; both
     * positive places the content inside the root's R.id.root group. A content id of zero or less
     * sets no content view at all.
     */
    private void setContentLayout() {
        if (getLayoutRoot() <= 0 && getLayoutContent() > 0) {
            this.setContentView(getLayoutContent());
        } else if (getLayoutRoot() > 0 && getLayoutContent() > 0) {
            this.setContentView(getLayoutRoot());
            ViewGroup rootView = getView(R.id.root);
            // Inflated without a parent, so the XML root's layout params are dropped; the params
            // built next fill the parent and place the content below the title bar.
            View contentView = getLayoutInflater().inflate(getLayoutContent(), null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.BELOW, R.id.layout_title);
            rootView.addView(contentView, params);
        }
    }

    public void setTitle(@StringRes int title) {
        TextView tv = getView(R.id.tv_title);
        tv.setText(title);
    }

    public void setTitle(String title) {
        TextView tv = getView(R.id.tv_title);
        tv.setText(title);
    }

    /**
     * 跑马灯效果
     *
     * @param title
     */
    public void setTitleMarquee(String title) {
        TextView tv = getView(R.id.tv_title);
        tv.setText(title);
        // A marquee only scrolls while the view is single-line and selected or focused, which the
        // following calls provide.
        tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tv.setSingleLine(true);
        tv.setSelected(true);
        tv.setFocusable(true);
        tv.setFocusableInTouchMode(true);

    }

    /**
     * Uses INVISIBLE rather than GONE, so a hidden button keeps its space; returns whatever
     * getView gave, which the null check allows to be null.
     */
    public Button showLeftRightButton(boolean isShow, boolean isLeft) {
        Button btn = getView(isLeft ? R.id.btn_left : R.id.btn_right);
        if (btn != null) {
            btn.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        }
        return btn;
    }

    /**
     * The isLeft flag, not the method name, picks the button, here and in both showRightButtonText
     * overloads.
     */
    public void showLeftButtonText(@StringRes int textId, boolean isLeft) {
        Button btn = getView(isLeft ? R.id.btn_left : R.id.btn_right);
        if (btn != null) {
            btn.setText(textId);
        }
    }

    public void showRightButtonText(String title, boolean isLeft) {
        Button btn = getView(isLeft ? R.id.btn_left : R.id.btn_right);
        if (btn != null) {
            btn.setText(title);
        }
    }

    /**
     * 显示
     *
     * @param title
     * @param isLeft
     * @param bgRid
     */
    public void showRightButtonText(String title, boolean isLeft, int bgRid) {
        Button btn = getView(isLeft ? R.id.btn_left : R.id.btn_right);
        if (btn != null) {
            btn.setText(title);
            btn.setBackgroundResource(bgRid);
        }
    }

    public void onLeftClick(View view) {
        Utils.isShowSoftInput(this, false);
        finish();
    }

    public void onTitleClick(View view) {

    }

    public void onRightClick(View view) {

    }

    public void exitApp() {
        finish();
    }

    /**
     * A null message keeps the layout's own text, since setLoadingText ignores empty text.
     */
    public void showLoading() {
        showLoading(null);
    }

    public void showLoading(int msg) {
        showLoading(getString(msg));
    }

    public void showLoading(String msg) {
        // Keeps at most one dialog: a call while one is showing, or any call after onDestroy, does
        // nothing.
        if (isDestroyed || (waitDialog != null && waitDialog.isShowing())) {
            return;
        }
        View contentView = getLayoutInflater().inflate(R.layout.layout_wait_dialog, null);
        final View dialog_progress = contentView.findViewById(R.id.iv_loading);
        tvLoading = contentView.findViewById(R.id.tv_loading);
        setLoadingText(msg);
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.anim_rotate);
        operatingAnim.setInterpolator(new LinearInterpolator());
        dialog_progress.startAnimation(operatingAnim);

        waitDialog = new Dialog(this, R.style.StyleAnimationDialog);
        waitDialog.setContentView(contentView);
        // Only outside touches are blocked; the back key can still cancel, and that dismissal also
        // reaches the listener below.
        waitDialog.setCanceledOnTouchOutside(false);
        // Every dismissal, including the one endLoading makes after a task finishes, stops the
        // spin and calls cancelTask.
        waitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                dialog_progress.clearAnimation();
                cancelTask();
            }
        });
        waitDialog.show();
    }

    @Override
    protected void cancelTask() {
        super.cancelTask();
        tvLoading = null;
    }

    /**
     * The null and empty checks run on the caller's thread, and the text change is posted to the
     * UI thread.
     */
    public void setLoadingText(final String text) {
        if (tvLoading == null || TextUtils.isEmpty(text)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvLoading.setText(text);
            }
        });
    }

    /**
     * Clears the reference even when the dialog is not showing, so the next showLoading builds a
     * fresh dialog.
     */
    public void endLoading() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        waitDialog = null;
    }

    /**
     * Runs the call on the calling thread and returns OkHttpUtil's result. A null bean or empty
     * URL throws NullPointerException. A NoNetworkException is reported through baseHandler and
     * ends in a null return, as does any method other than POST or GET.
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
        if (!HttpUtils.isNetworkOnline(this)) {
            baseHandler.sendEmptyMessage(HTTP_NO_NET);
            onTaskFinish(-1, null);
        } else {
            super.newTask(tag);
        }
    }

    @Override
    public void onTaskFinish(int tag, Object result) {
        super.onTaskFinish(tag, result);
        endLoading();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

}
