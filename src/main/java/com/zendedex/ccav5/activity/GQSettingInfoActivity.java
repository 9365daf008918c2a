/*
 * Shows a title and body text passed in as the "title" and "info" string extras. initData copies
 * them into fields and bindDataToView displays them, so it relies on initData running first; a
 * missing extra gives null.
 */
package com.zendedex.ccav5.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.zendedex.ccav5.R;
import com.zendedex.ccav5.app.BaseActivity;

public class GQSettingInfoActivity extends BaseActivity {

    @BindView(R.id.id_tv_info)
    TextView tvInfo;

    private String info;
    private String title;

    @Override
    public int getLayoutContent() {
        return R.layout.activity_setting_info;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        info = getIntent().getStringExtra("info");
        title = getIntent().getStringExtra("title");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void bindDataToView() {
        setTitle(title);
        tvInfo.setText(info);
    }
}
