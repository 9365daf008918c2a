/*
 * Resets a forgotten password: the user requests an SMS code for a phone number, then submits the
 * phone, the code and a new password. Both the SMS button and the submit path send to the same
 * user endpoint with cat "5". checkInput gates the TASK_EDIT task, onTaskLoading sends
 * checkVerifyCode with the new password, and onTaskFinish closes the screen with RESULT_OK on
 * success. The phone field is prefilled from the saveUserMsg preferences that GQUserLoginActivity
 * writes.
 */
package com.zendedex.ccav5.activity;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.zendedex.ccav5.R;
import com.zendedex.ccav5.app.BaseActivity;
import com.zendedex.ccav5.app.RequestBean;
import com.zendedex.ccav5.constant.Constants;
import com.zendedex.ccav5.http.Method;
import com.zendedex.ccav5.http.ResultParse;
import com.zendedex.ccav5.library.utils.StringUtils;
import com.zendedex.ccav5.ui.GQSmsButton;
import com.zendedex.ccav5.utils.ToastUtils;

/**
 * 忘记密码
 */

public class GQUserPassForgetActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.msb_code)
    GQSmsButton smsButton;
    @BindView(R.id.et_pass)
    EditText etPass;

    RequestBean editBean = new RequestBean("https://www.sportsapp.example/api/v2/user", Method.POST);

    @Override
    public int getLayoutContent() {
        return R.layout.activity_user_pass_forget;
    }

    @Override
    protected void initView() {
        // Prefills once at creation; the field is empty if no user name was remembered.
        SharedPreferences mshare = getSharedPreferences("saveUserMsg", MODE_PRIVATE);
        String userName = mshare.getString("userName", "");
        etPhone.setText(userName);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Only a non-empty number that passes StringUtils.isCellphone starts the countdown and
        // requests a code with cat "5"; otherwise the phone error is shown and the field regains
        // focus.
        smsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String s = etPhone.getText().toString();
                if (!TextUtils.isEmpty(s) && StringUtils.isCellphone(s)) {
                    smsButton.startTimeCount();
                    smsButton.clearParams();
                    smsButton.addParams("action", "sendVerifyCode");
                    smsButton.addParams("mobile", etPhone.getText().toString());
                    smsButton.addParams("cat", "5");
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
        setTitle(getString(R.string.text_forget_pass));
    }

    /**
     * Validates in order phone, code, password, and stops at the first failure, focusing that
     * field. For example, a valid phone with code "123" returns the code error before the password
     * is checked.
     */
    private String checkInput() {
        String userPhone = etPhone.getText().toString();
        String result = null;
        if (TextUtils.isEmpty(userPhone) || !StringUtils.isCellphone(userPhone)) {
            result = getString(R.string.text_hint_phone_error);
            etPhone.requestFocus();
        } else {
            String code = etCode.getText().toString();
            // The code must be exactly 4 characters, so "123" and "12345" are both rejected.
            if (TextUtils.isEmpty(code) || code.length() != 4) {
                result = getString(R.string.text_hint_code_error);
                etCode.requestFocus();
            } else {
                String pass = etPass.getText().toString();
                // The new password needs at least 6 characters, so "12345" is rejected and
                // "123456" passes.
                if (TextUtils.isEmpty(pass) || pass.length() < 6) {
                    result = getString(R.string.text_hint_new_pass);
                    etPass.requestFocus();
                }
            }
        }

        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                String s = checkInput();
                if (TextUtils.isEmpty(s)) {
                    newTask(Constants.TASK_EDIT);
                } else {
                    ToastUtils.toastLong(s);
                }
                break;
        }
    }

    @Override
    public void onTaskStart(int tag) {
        super.onTaskStart(tag);
        showLoading();
    }

    @Override
    public Object onTaskLoading(int tag) {
        if (tag == Constants.TASK_EDIT) {
            editBean.clearPrams();
            editBean.addParams("action", "checkVerifyCode");
            editBean.addParams("mobile", etPhone.getText().toString());
            editBean.addParams("vcode", etCode.getText().toString());
            editBean.addParams("passwd", etPass.getText().toString());
            editBean.addParams("cat", "5");
            // A password reset is not tied to a third-party login, so the fixed value "-1" is
            // sent.
            editBean.addParams("fromThirdParty", "-1");
            return request(editBean);
        }
        return super.onTaskLoading(tag);
    }

    @Override
    public void onTaskFinish(int tag, Object object) {
        super.onTaskFinish(tag, object);
        ResultParse result = new ResultParse(object);
        // On failure, the server message is shown and the form stays open for another attempt.
        if (!result.isSuccess()) {
            ToastUtils.toastLong(result.getMsg());
            return;
        }

        if (tag == Constants.TASK_EDIT) {
            ToastUtils.toastShort(getString(R.string.text_tip_edit_success));
            // RESULT_OK only reaches a caller that started this screen with a request code;
            // GQUserLoginActivity opens it with startActivity, so it receives no result.
            setResult(RESULT_OK);
            finish();
        }
    }
}
