/*
 * Registers a new account from a phone number, an SMS code and a password. Clicks all arrive at
 * onClick. The SMS button checks the number and has GQSmsButton send a code request. The register
 * button checks all three fields and starts TASK_REGISTER. The third view opens a web page
 * instead. The base class then runs onTaskStart, onTaskLoading and onTaskFinish for that task.
 * onTaskLoading reads the fields again to build the POST body, and on success the phone and
 * password are saved to the "saveUserMsg" preferences before the screen closes.
 */
package com.zendedex.ccav5.activity;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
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
import com.zendedex.ccav5.utils.IntentUtils;
import com.zendedex.ccav5.utils.ToastUtils;

public class GQUserRegisterActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.msb_code)
    GQSmsButton btnSms;
    @BindView(R.id.id_tv_register)
    CheckedTextView tvRegister;

    /**
     * One request object serves every register attempt; onTaskLoading clears its parameters before
     * adding new ones, so a retry never carries the previous attempt's values.
     */
    RequestBean registerBean = new RequestBean("https://www.sports-app.example/api/v2/user", Method.POST);


    @Override
    public int getLayoutContent() {
        return R.layout.activity_register_layout;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void bindDataToView() {

    }

    /**
     * Listeners are attached here because initListener is empty; all three views share this
     * activity's onClick.
     */
    @Override
    protected void initView() {
        btnRegister.setOnClickListener(this);
        btnSms.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setTitle("注册");
    }


    @Override
    public void onTaskStart(int tag) {
        super.onTaskStart(tag);
        showLoading();
    }

    @Override
    public Object onTaskLoading(int tag) {
        // Only TASK_REGISTER is built here; other tags go to the base implementation. The values
        // come straight from the edit fields at this point, not from the strings checked in
        // onClick.
        if (tag == Constants.TASK_REGISTER) {

            registerBean.clearPrams();
            registerBean.addParams("mobile", etPhone.getText().toString());
            registerBean.addParams("passwd", etPwd.getText().toString());
            registerBean.addParams("vcode", etCode.getText().toString());
            registerBean.addParams("cat", "4");
            registerBean.addParams("action", "checkVerifyCode");
            registerBean.addParams("fromThirdParty", "6");
            registerBean.addParams("fromDevice", "2");

            return request(registerBean);
        }

        return super.onTaskLoading(tag);
    }

    @Override
    public void onTaskFinish(int tag, Object object) {
        ResultParse parse = new ResultParse(object);

        // On failure the loading indicator is ended and the server message is shown. On success
        // this method makes no endLoading call and finishes the activity instead.
        if (!parse.isSuccess()) {
            endLoading();
            ToastUtils.toastLong(parse.getMsg());
        } else {
            if (tag == Constants.TASK_REGISTER) {
                /*保存登录*/
                SharedPreferences msharePreferences = getSharedPreferences("saveUserMsg", MODE_PRIVATE);
                SharedPreferences.Editor mEditor = msharePreferences.edit();
                mEditor.putString("userName", etPhone.getText().toString());
                mEditor.putString("userPass", etPwd.getText().toString());
                mEditor.commit();
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.msb_code) {
            String strPhone = etPhone.getText().toString();


            // The countdown starts before the send, and only for a non-empty number that passes
            // StringUtils.isCellphone; otherwise a long toast is shown and focus moves to the
            // phone field.
            if (!TextUtils.isEmpty(strPhone) && StringUtils.isCellphone(strPhone)) {
                btnSms.startTimeCount();
                btnSms.clearParams();
                btnSms.addParams("action", "sendVerifyCode");
                btnSms.addParams("mobile", etPhone.getText().toString());
                btnSms.addParams("cat", "4");
                btnSms.sendSMS("https://www.sports-app.example/api/v2/user");
            } else {
                ToastUtils.toastLong(getString(R.string.text_hint_phone_error));
                etPhone.requestFocus();
            }
        } else if (v.getId() == R.id.btn_register) {

            String mobile = etPhone.getText().toString();
            if (TextUtils.isEmpty(mobile) || !StringUtils.isCellphone(mobile)) {
                etPhone.requestFocus();
                ToastUtils.toastShort(getString(R.string.text_hint_phone_error));
                return;
            }

            String code = etCode.getText().toString();

            // Checks run in the order phone, code, password and stop at the first failure,
            // focusing that field. The code must be exactly 4 characters, so "123" and "12345" are
            // both rejected. The password needs at least 6: "abcde" fails and "abcdef" passes.
            if (TextUtils.isEmpty(code) || code.length() != 4) {
                etCode.requestFocus();
                ToastUtils.toastShort(getString(R.string.text_hint_code_error));
                return;
            }

            String newPass = etPwd.getText().toString();
            if (TextUtils.isEmpty(newPass) || newPass.length() < 6) {

                etPwd.requestFocus();
                ToastUtils.toastShort(getString(R.string.text_hint_new_pass));
                return;
            }

            newTask(Constants.TASK_REGISTER);

        } else if (v.getId() == R.id.id_tv_register) {
            // Opens an in-app web page through IntentUtils with this title and address, outside
            // the SMS registration flow.
            IntentUtils.gotoWebOriginActivity(context, "非大陆用户注册", "http://bbs.forum-site.example/member.php?mod=register");
        }
    }
}
