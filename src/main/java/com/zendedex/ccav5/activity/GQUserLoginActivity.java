/*
 * Offers several sign-in routes: mobile plus password, QQ or WeChat authorization through
 * UMShareAPI, and links to registration, password reset and two other login screens. onTaskLoading
 * builds one of three requests by tag: SMS code check (TASK_LOGIN), third-party registration (281)
 * or mobile-and-password login (TASK_LOGIN1). onTaskFinish parses a UserBean from any of them and,
 * as in GQUserLogin3Activity, requires an EMClient chat login before message 1 reaches mHandle.
 * The handler then saves or clears the remembered credentials, records an analytics sign-in
 * labelled by fromThirdParty, stores the user and opens MainActivity.
 */
package com.zendedex.ccav5.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.zendedex.ccav5.MainActivity;
import com.zendedex.ccav5.R;
import com.zendedex.ccav5.app.BaseActivity;
import com.zendedex.ccav5.app.LoginUtility;
import com.zendedex.ccav5.app.RequestBean;
import com.zendedex.ccav5.bean.UserBean;
import com.zendedex.ccav5.constant.Constants;
import com.zendedex.ccav5.http.Method;
import com.zendedex.ccav5.http.ResultParse;
import com.zendedex.ccav5.library.utils.StringUtils;
import com.zendedex.ccav5.ui.GQSmsButton;
import com.zendedex.ccav5.utils.IntentUtils;
import com.zendedex.ccav5.utils.ToastUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 登录
 */

public class GQUserLoginActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.msb_code)
    GQSmsButton smsButton;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.et_phone1)
    EditText etPhone1;
    @BindView(R.id.et_pass)
    EditText etPass;
    @BindView(R.id.id_cb_pwd)
    CheckBox cbRemember;
    @BindView(R.id.id_tv_foret)
    TextView tvForget;

    /**
     * Obtained in initView; it starts QQ and WeChat authorization and also receives forwarded
     * activity results.
     */
    private UMShareAPI mShareAPI;
    /**
     * userName, userIcon and nickName are filled from the authorization map and sent by the 281
     * task. This userName field is separate from the local variable of the same name in onResume.
     */
    private String userName;
    private String userIcon;
    private String nickName;
    /**
     * Holds -1 for password login, 3 for QQ and 4 for WeChat. It is sent with the TASK_LOGIN and
     * 281 requests and picks the analytics label once login completes.
     */
    private int fromThirdParty = -1;
    UserBean userBean;

    /**
     * Each task has its own bean, and each bean's parameters are cleared before it is refilled.
     */
    RequestBean loginBean = new RequestBean("https://www.sportsapp.example/api/v2/user", Method.POST);
    RequestBean tpLoginBean = new RequestBean("https://www.sportsapp.example/api/v2/user", Method.POST);
    RequestBean loginBean1 = new RequestBean("https://www.sportsapp.example/api/v2/user", Method.POST);

    /**
     * Callback for third-party authorization; only onComplete moves the login forward.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            userName = data.get("uid");// 用户名
            userIcon = data.get("iconurl");// 头像
            nickName = data.get("name");

            // Without a uid there is nothing to register, so no task starts and no message
            // appears.
            if (!TextUtils.isEmpty(userName)) {
                newTask(281);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };

    @Override
    public int getLayoutContent() {
        return R.layout.activity_user_login;
    }


    @Override
    protected void initView() {
        mShareAPI = UMShareAPI.get(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

        // Only a non-empty number that passes StringUtils.isCellphone starts the countdown and
        // sends the code request with cat "1"; anything else shows the phone error and moves focus
        // back to the field.
        smsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String s = etPhone.getText().toString();
                if (!TextUtils.isEmpty(s) && StringUtils.isCellphone(s)) {
                    smsButton.startTimeCount();
                    smsButton.clearParams();
                    smsButton.addParams("action", "sendVerifyCode");
                    smsButton.addParams("mobile", etPhone.getText().toString());
                    smsButton.addParams("cat", "1");
                    smsButton.sendSMS("https://www.sportsapp.example/api/v2/user");
                } else {
                    ToastUtils.toastLong(getString(R.string.text_hint_phone_error));
                    etPhone.requestFocus();
                }
            }
        });
    }

    @Override
    protected void bindDataToView() {
        btnRegister.setOnClickListener(this);
        tvForget.setOnClickListener(this);

    }

    @Override
    public int getLayoutRoot() {
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences mshare = getSharedPreferences("saveUserMsg", MODE_PRIVATE);
        String userName = mshare.getString("userName", "");
        String userPass = mshare.getString("userPass", "");
        etPhone1.setText(userName);
        etPass.setText(userPass);
    }

    /**
     * Reads the password form, not the SMS form; it returns the user-name prompt first, the
     * password prompt second, or null when both are filled.
     */
    private String checkInput() {
        String userName = etPhone1.getText().toString();
        String result = null;
        if (TextUtils.isEmpty(userName)) {
            result = getString(R.string.text_enter_user_name);
        } else if (TextUtils.isEmpty(etPass.getText().toString())) {
            result = getString(R.string.text_hint_pass);
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opening the screen with request code 1 lets onActivityResult close this screen when
            // registration returns RESULT_OK.
            case R.id.btn_register:
                // 跳转到注册页面
                IntentUtils.gotoActivityWithRequest(this, GQUserRegisterActivity.class, 1);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.id_tv_foret:
                Intent intent = new Intent(this, GQUserPassForgetActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_login:
                String s = checkInput();
                if (TextUtils.isEmpty(s)) {
                    // Reset to -1 because an earlier QQ or WeChat attempt may have left 3 or 4,
                    // which would mislabel the analytics sign-in.
                    fromThirdParty = -1;
                    newTask(Constants.TASK_LOGIN1);
                } else {
                    ToastUtils.toastLong(s);
                }
                break;
            case R.id.tv_login:
                IntentUtils.gotoActivityWithRequest(this, GQUserLogin2Activity.class, 1);
                break;
            case R.id.btn_qq:
                // Set before authorization so that the 281 request and the analytics label both
                // know which platform was used.
                fromThirdParty = 3;
                mShareAPI.getPlatformInfo(this, SHARE_MEDIA.QQ, umAuthListener);
                break;
            case R.id.btn_wechat:
                fromThirdParty = 4;
                mShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
                break;
            case R.id.btn_waha:
                IntentUtils.gotoActivityWithRequest(this, GQUserLogin3Activity.class, 1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onTaskStart(int tag) {
        super.onTaskStart(tag);
        // The spinner shown here is stopped by endLoading on each failure path and in the handler
        // on success.
        showLoading();
    }

    @Override
    public Object onTaskLoading(int tag) {
        if (tag == Constants.TASK_LOGIN) {
            loginBean.clearPrams();
            loginBean.addParams("action", "checkVerifyCode");
            loginBean.addParams("mobile", etPhone.getText().toString());
            loginBean.addParams("vcode", etCode.getText().toString());
            loginBean.addParams("cat", "1");
            // Sends the current route as text, for example "-1" after fromThirdParty was reset.
            loginBean.addParams("fromThirdParty", String.valueOf(fromThirdParty));
            return request(loginBean);
        } else if (tag == 281) {
            tpLoginBean.clearPrams();
            tpLoginBean.addParams("action", "userRegister");
            tpLoginBean.addParams("userName", userName);
            tpLoginBean.addParams("userIcon", userIcon);
            tpLoginBean.addParams("nickName", nickName);
            tpLoginBean.addParams("fromThirdParty", String.valueOf(fromThirdParty));
            // Returns the third-party registration request, built from the values stored by
            // umAuthListener.
            return request(tpLoginBean);
        } else if (tag == Constants.TASK_LOGIN1) {
            loginBean1.clearPrams();
            loginBean1.addParams("action", "loginByMobile");
            loginBean1.addParams("mobile", etPhone1.getText().toString());
            loginBean1.addParams("passwd", etPass.getText().toString());
            return request(loginBean1);
        }
        return super.onTaskLoading(tag);
    }

    @Override
    public void onTaskFinish(int tag, Object object) {
        ResultParse result = new ResultParse(object);
        if (!result.isSuccess()) {
            endLoading();
            ToastUtils.toastLong(result.getMsg());
            return;
        }

        // All three login tags share the same success path.
        if (tag == Constants.TASK_LOGIN || tag == 281 || tag == Constants.TASK_LOGIN1) {
            userBean = result.parseUserBean();
            if (userBean != null) {
                // 登录成功后要登陆环信，成功后才算登录成功。
                loginEMClient();
            } else {
                endLoading();
                ToastUtils.toastLong(getString(R.string.http_connect_failed));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to UMShareAPI for every request code so that QQ and WeChat
        // authorization can reach umAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        //注册成功后，在接收回调后finish
        if (RESULT_OK == resultCode) {
            // Request code 1 is shared by the register, GQUserLogin2Activity and
            // GQUserLogin3Activity launches; a RESULT_OK from any of them closes this screen and
            // passes RESULT_OK upward.
            if (requestCode == 1) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    private Handler mHandle = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    endLoading();
                    SharedPreferences msharePreferences = getSharedPreferences("saveUserMsg", MODE_PRIVATE);
                    SharedPreferences.Editor editor = msharePreferences.edit();
                    // When the box is checked, the password-form fields are saved even if the
                    // login came by another route. When it is unchecked, clear removes both keys,
                    // which also empties the prefill used in onResume and by
                    // GQUserPassForgetActivity.
                    if (cbRemember.isChecked()) {
                        //记住用户名、密码、、
                        editor.putString("userName", etPhone1.getText().toString());
                        editor.putString("userPass", etPass.getText().toString());
                        editor.commit();
                    } else {
                        editor.clear();
                        editor.commit();
                    }
                    LoginUtility.setLoginUserBean(userBean);

                    // Picks the analytics label from the route; for example, fromThirdParty 4
                    // records "WX", while -1 falls to the default with no label.
                    switch (fromThirdParty) {
                        case 3:
                            // qq
                            MobclickAgent.onProfileSignIn("QQ", userBean.getId());
                            break;
                        case 4:
                            // 微信
                            MobclickAgent.onProfileSignIn("WX", userBean.getId());
                            break;
                        case 5:
                            // 微博
                            MobclickAgent.onProfileSignIn("WB", userBean.getId());
                            break;
                        case 6:
                            // 虾哈
                            MobclickAgent.onProfileSignIn("WH", userBean.getId());
                            break;
                        default:
                            // 自带
                            MobclickAgent.onProfileSignIn(userBean.getId());
                            break;
                    }
                    LoginUtility.setLoginUserBean(userBean);
                    // 跳转到首页
                    Intent intent = new Intent(GQUserLoginActivity.this, MainActivity.class);
                    // Clears activities above an existing MainActivity so that the login screens
                    // do not stay beneath the home screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                    GQUserLoginActivity.this.finish();
                    break;
            }
        }
    };

    private void loginEMClient() {
        // Same pattern as the other login screen: reuse an active chat session, or log in with the
        // bean's chat credentials and post message 1 on success.
        if (EMClient.getInstance().isLoggedInBefore()) {
            mHandle.sendEmptyMessageDelayed(1, 100);
        } else {
            EMClient.getInstance().login(userBean.getEasemobUsername(), userBean.getEasemobPassword(), new EMCallBack() {//回调
                @Override
                public void onSuccess() {
                    Log.d(TAG, "login: onSuccess");
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();

                    mHandle.sendEmptyMessageDelayed(1, 100);
                }

                @Override
                public void onProgress(int progress, String status) {
                    Log.d(TAG, "login: onProgress");
                }

                @Override
                public void onError(final int code, final String message) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            endLoading();
                            // On chat login failure, the spinner stops and the chat SDK's message
                            // is shown; the form stays open.
                            ToastUtils.toastLong(message + "..");
                        }
                    });
                }
            });
        }
    }

}
