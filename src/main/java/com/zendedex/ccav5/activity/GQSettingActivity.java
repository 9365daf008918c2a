/*
 * Settings screen with two persisted switches, the app version, two info pages, sharing and
 * logout. Each switch writes "1" or "0" to LoginUtility's local info under setting_wifi or
 * setting_notice. bindDataToView reads these values back, so any stored value other than "1" shows
 * the switch as off. The version and about rows both open GQSettingInfoActivity, each with its own
 * title and body taken from string resources.
 */
package com.zendedex.ccav5.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zendedex.ccav5.R;
import com.zendedex.ccav5.app.BaseActivity;
import com.zendedex.ccav5.app.LoginUtility;
import com.zendedex.ccav5.library.app.DAppInfo;
import com.zendedex.ccav5.utils.CAShareUtils;
import com.sevenheaven.iosswitch.ShSwitchView;

public class GQSettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.sv_wifi)
    ShSwitchView svWifi;

    @BindView(R.id.sv_notice)
    ShSwitchView svNotice;

    @BindView(R.id.tv_version_name)
    TextView tvVersion;

    @BindView(R.id.id_version_ly)
    RelativeLayout layoutVersion;

    @BindView(R.id.id_about_ly)
    RelativeLayout layoutAbout;

    @BindView(R.id.id_share_ly)
    RelativeLayout layoutShare;

    @BindView(R.id.btn_exit)
    Button btnExit;

    /**
     * Created on the first share and reused after that.
     */
    CAShareUtils shareUtils;

    @Override
    public int getLayoutContent() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        // Row and button clicks are wired here; the switch listeners are set in initListener.
        layoutVersion.setOnClickListener(this);
        layoutAbout.setOnClickListener(this);
        layoutShare.setOnClickListener(this);
        btnExit.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        svWifi.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean on) {
                // The key and the "1"/"0" encoding must match the reads in bindDataToView.
                LoginUtility.saveLocalInfo("setting_wifi", on ? "1" : "0");
            }
        });
        svNotice.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean on) {
                LoginUtility.saveLocalInfo("setting_notice", on ? "1" : "0");
            }
        });
    }

    @Override
    protected void bindDataToView() {
        setTitle(getString(R.string.text_setting));

        // Restores each switch from storage, where only the exact string "1" counts as on.
        svWifi.setOn(LoginUtility.getLocalInfo("setting_wifi").equals("1"));
        svNotice.setOn(LoginUtility.getLocalInfo("setting_notice").equals("1"));
        tvVersion.setText(DAppInfo.appVersionName);
    }

    @Override
    public void onClick(View v) {
        // Version and about open the same screen and differ only in the info and title extras.
        if (v.getId() == R.id.id_version_ly) {
            Intent intent = new Intent(this, GQSettingInfoActivity.class);
            intent.putExtra("info", getString(R.string.setting_version));
            intent.putExtra("title", getString(R.string.setting_version_title));
            startActivity(intent);
        } else if (v.getId() == R.id.id_about_ly) {
            Intent intent = new Intent(this, GQSettingInfoActivity.class);
            intent.putExtra("info", getString(R.string.setting_about));
            intent.putExtra("title", getString(R.string.setting_about_title));
            startActivity(intent);
        } else if (v.getId() == R.id.id_share_ly) {
            onShare();
        } else if (v.getId() == R.id.btn_exit) {
            // Clears the stored user and returns RESULT_OK to the caller, the same logout the
            // profile screen performs.
            LoginUtility.clearLoginUser();
            setResult(RESULT_OK);
            finish();
        }
    }

    public void onShare() {
        if (null == shareUtils) {
            shareUtils = new CAShareUtils(context);
        }

        shareUtils.showShare("", "", "", "");
    }
}
