/*
 * Shows a web page in a WebView, with the address and title taken from the "url" and "title"
 * intent extras. initView looks up the views and applies the WebView settings. bindDataToView sets
 * a scrolling single-line title and loads the page. The refresh icon loads the same address again.
 * Page progress drives a progress bar that hides at 100, and a client that returns false keeps
 * link navigation inside the WebView.
 */
package com.zendedex.ccav5.activity;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.zendedex.ccav5.R;
import com.zendedex.ccav5.app.BaseActivity;

public class GQWebOriginActivity extends BaseActivity {

    private WebView mWebView;
    private ProgressBar mProgress;
    private String mUrl;
    private String mTitle;
    Animation animRefresh;

    private ImageView imgRefresh;
    private TextView tvTitle;


    @Override
    public int getLayoutContent() {
        return R.layout.activity_web_origin;
    }

    @Override
    public int getLayoutRoot() {
        return 0;
    }

    @Override
    protected void initView() {

        // Views are found by id through getView. These lookups come before setWebView, which uses
        // mWebView and mProgress.
        mWebView = getView(R.id.web_view);
        mProgress = getView(R.id.web_pro);

        imgRefresh = getView(R.id.img_right_refresh);
        tvTitle = getView(R.id.tv_title);
        animRefresh = AnimationUtils.loadAnimation(this, R.anim.anim_refresh);

        setWebView();

        // Plays the refresh animation while the stored address is loaded again and the settings
        // are reapplied.
        imgRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgRefresh.startAnimation(animRefresh);
                mWebView.loadUrl(mUrl);
                setWebView();
            }
        });

    }

    @Override
    protected void initData() {

        mUrl = getIntent().getStringExtra("url");
        mTitle = getIntent().getStringExtra("title");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void bindDataToView() {

        // Marquee scrolling needs the view to be single-line and selected; an empty title leaves
        // the layout's own text in place.
        if(!TextUtils.isEmpty(mTitle)){
           tvTitle.setText(mTitle);
            tvTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            tvTitle.setSingleLine(true);
            tvTitle.setSelected(true);
            tvTitle.setFocusable(true);
            tvTitle.setFocusableInTouchMode(true);
        }
        // Loads the address from the intent, then applies the settings again through setWebView.
        mWebView.loadUrl(mUrl);
        setWebView();
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    protected void onPause() {
        // Reloads the page each time the activity pauses, before the base onPause runs.
        mWebView.reload();
        super.onPause();
    }

    private void setWebView() {

        WebSettings mWebSettings = mWebView.getSettings();
        /*允许使用js*/
        mWebSettings.setJavaScriptEnabled(true);
        /*支持通过js打开新窗口*/
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        /*缓存设置*/
        mWebSettings.setAppCacheEnabled(false);
        // Turning off the app cache and using LOAD_NO_CACHE makes each load fetch from the network
        // instead of using cached copies.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        /*支持缩放*/
        mWebSettings.setSupportZoom(true);
        /*dom存储API*/
        mWebSettings.setDomStorageEnabled(true);

        /*不使用内置缩放控件*/
        mWebSettings.setBuiltInZoomControls(false);

        /*扩大比例的缩放*/
        mWebSettings.setLoadWithOverviewMode(true);
        /*自适应屏幕*/
        mWebSettings.setUseWideViewPort(true);

        // From Honeycomb on, the on-screen zoom buttons are hidden through the settings; older
        // releases hide them through a ZoomButtonsController. Either way zoom stays enabled,
        // without visible buttons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebSettings.setDisplayZoomControls(false);
        } else {
            ZoomButtonsController zbc = new ZoomButtonsController(mWebView);
            zbc.getZoomControls().setVisibility(View.GONE);
        }

        /*设置WebViewClient*/
        mWebView.setWebViewClient(new MyWebViewClient());

        mWebView.requestFocus();
        /*设置加载内容显示进度条*/
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any lower value shows it and sets its progress, so it
                // appears again on the next load.
                if (newProgress == 100) {
                    mProgress.setVisibility(View.GONE);

                } else {
                    mProgress.setVisibility(View.VISIBLE);
                    mProgress.setProgress(newProgress);
                }
            }

        });

    }

    /*设置WebViewClient*/
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load each link itself rather than passing it to
            // another app.
            return false;
        }
    }
}
