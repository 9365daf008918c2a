/*
 * Shows a share sheet pinned to the bottom of the screen, with three platform buttons and a cancel
 * button, then sends the stored title, text, image and link to the chosen platform through the
 * Umeng ShareAction. showShare builds the dialog once and reuses it, storing the share content in
 * fields each time it opens; onClick reads those fields when a platform button is tapped. The
 * context must be an Activity, because dismissal and ShareAction both cast it. Share errors and
 * cancellations both end in the same short toast, while start and success do nothing.
 */
package com.zendedex.ccav5.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zendedex.ccav5.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class CAShareUtils implements View.OnClickListener, UMShareListener {

    private int res = R.layout.dialog_layout_share;
    /**
     * Created on the first showShare call and kept for every later call, so the layout is inflated
     * only once.
     */
    private Dialog shareDialog = null;
    private Context mContext;

    public CAShareUtils(Context context) {
        this.mContext = context;
    }

    /**
     * Set by setShare when the sheet opens and read by onClick when a platform button is tapped.
     */
    private String title;
    private String content;
    private String image;
    private String url;

    public void setShare(String title, String content, String image, String url) {
        this.title = title;
        this.content = content;
        this.image = image;
        this.url = url;
    }

    public void showShare(String title, String content, String image, String url) {

        if (shareDialog == null) {
            // A null parent is enough here because the dialog takes the view through
            // setContentView.
            View view = LayoutInflater.from(mContext).inflate(res, null);
            shareDialog = new Dialog(mContext,
                    R.style.StyleAnimationDialog);

            shareDialog.setContentView(view);
            shareDialog.setCanceledOnTouchOutside(true);
            Window mWindow = shareDialog.getWindow();
            // The sheet sits at the bottom, spans the full width and is only as tall as its
            // content, with the soft keyboard kept hidden.
            mWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // All four buttons send their taps to this object's onClick, which tells them apart by
            // view id.
            view.findViewById(R.id.btn_pyq).setOnClickListener(this);
            view.findViewById(R.id.btn_wechat).setOnClickListener(this);
            view.findViewById(R.id.btn_qq).setOnClickListener(this);
            view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        }

        // While the sheet is already on screen, a second call leaves the earlier content in place
        // instead of replacing it.
        if (!shareDialog.isShowing()) {
            setShare(title, content, image, url);
            shareDialog.show();
        }
    }

    /**
     * Posts the dismissal to the Activity's UI thread, so callers on any thread can use it; it
     * does nothing if the dialog was never built or is already hidden.
     */
    public void dimissShare() {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            public void run() {
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {

        // Cancel only closes the sheet; every other id goes on to build a share.
        if(view.getId() == R.id.btn_cancel){
            dimissShare();
        }else {
            ShareAction action = new ShareAction((Activity) mContext);
            switch (view.getId()) {
                case R.id.btn_qq:
                    action.setPlatform(SHARE_MEDIA.QQ);
                    break;
                case R.id.btn_wechat:
                    action.setPlatform(SHARE_MEDIA.WEIXIN);
                    break;
                case R.id.btn_pyq:
                    action.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                    break;
                default:
                    break;
            }
            // The sheet is closed before the share starts, so it is not left behind the platform's
            // own screen.
            dimissShare();
            // The image field is a string passed straight to UMImage together with the context.
            UMImage img = new UMImage(mContext, image);
            // This object is the callback, so the results of the share arrive in the four listener
            // methods below.
            action.setCallback(this).withTitle(title).withText(content).withTargetUrl(url).withMedia(img).share();
        }
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        ToastUtils.toastShort("分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        // A cancel is reported with the same toast text as an error.
        ToastUtils.toastShort("分享失败");
    }
}
