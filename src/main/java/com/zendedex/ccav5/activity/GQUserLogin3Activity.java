/*
 * Signs a user in with a user name and password, then logs into the EMClient chat service before
 * opening MainActivity. A click on btn_login validates the two fields and, if both are filled,
 * starts a TASK_LOGIN task. onTaskLoading builds and sends the POST request, and onTaskFinish
 * parses a UserBean from the reply. loginEMClient then reuses an existing chat session or logs in
 * with the bean's chat credentials. On success it posts message 1 to mHandle, which records the
 * sign-in and opens the home screen; userBean must be set by onTaskFinish before the handler reads
 * it.
 */
package com.zendedex.ccav5.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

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
import com.zendedex.ccav5.utils.ToastUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.umeng.analytics.MobclickAgent;

/**
 * 登录
 */

public class GQUserLogin3Activity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pass)
    EditText etPass;
    /**
     * Null until onTaskFinish parses a successful reply; loginEMClient and the handler read it
     * afterwards.
     */
    UserBean userBean;

    /**
     * One bean is reused for every attempt, so onTaskLoading clears its parameters first;
     * otherwise values from an earlier attempt would be sent again.
     */
    RequestBean loginBean = new RequestBean("https://www.sportsapp.example/api/v2/user", Method.POST);
    /**
     * Acts only on message 1, which loginEMClient posts 100 ms after the chat login succeeds or is
     * found already active; other message codes are ignored.
     */
    private Handler mHandle = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    endLoading();
                    // The analytics sign-in uses the server's user id, and the bean becomes the
                    // current logged-in user before navigation.
                    MobclickAgent.onProfileSignIn(userBean.getId());
                    LoginUtility.setLoginUserBean(userBean);

                    // 跳转到首页
                    Intent intent = new Intent(GQUserLogin3Activity.this, MainActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing MainActivity in
                    // the task, so the user returns to it rather than getting a new copy on top of
                    // the login screens.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                    // Finishing here means Back from the home screen does not return to this form.
                    GQUserLogin3Activity.this.finish();
                    break;
            }
        }
    };

    @Override
    public int getLayoutContent() {
        return R.layout.activity_user_login3;
    }


    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void bindDataToView() {
        setTitle(R.string.text_login_waha);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // checkInput returns null when both fields are filled, so an empty result means
                // the input is valid; any other text is the first error found.
                String s = checkInput();
                if (TextUtils.isEmpty(s)) {
                    newTask(Constants.TASK_LOGIN);
                } else {
                    ToastUtils.toastLong(s);
                }
                break;
        }
    }

    /**
     * Checks the user name before the password and reports only the first missing one; for
     * example, with both empty it returns the user-name prompt. Text is not trimmed, so a field
     * holding only spaces counts as filled.
     */
    private String checkInput() {
        String msg = null;
        String userName = etPhone.getText().toString();
        String pass = etPass.getText().toString();

        if (TextUtils.isEmpty(userName)) {
            msg = getString(R.string.text_enter_user_name);
        } else if (TextUtils.isEmpty(pass)) {
            msg = getString(R.string.text_hint_pass);
        }
        return msg;
    }

    @Override
    public void onTaskStart(int tag) {
        super.onTaskStart(tag);
    }

    @Override
    public Object onTaskLoading(int tag) {
        // Rebuilds the parameters from the current field text and returns the result of request,
        // which later reaches onTaskFinish as object.
        if (tag == Constants.TASK_LOGIN) {
            loginBean.clearPrams();
            loginBean.addParams("action", "loginByWaha");
            loginBean.addParams("userName", etPhone.getText().toString());
            loginBean.addParams("passwd", etPass.getText().toString());
            loginBean.addParams("fromThirdParty", "6");
            return request(loginBean);
        }
        return super.onTaskLoading(tag);
    }

    @Override
    public void onTaskFinish(int tag, Object object) {
        ResultParse result = new ResultParse(object);
        // On failure the server message is shown, the spinner stops and the chat login is never
        // attempted.
        if (!result.isSuccess()) {
            ToastUtils.toastLong(result.getMsg());
            endLoading();
            return;
        }

        if (tag == Constants.TASK_LOGIN || tag == 281) {
            userBean = result.parseUserBean();
            // A successful reply that yields no UserBean is reported as a connection failure.
            if (userBean != null) {
                loginEMClient();
            } else {
                endLoading();
                ToastUtils.toastLong(getString(R.string.http_connect_failed));
            }
        }
    }

    private void loginEMClient() {
        // If a chat session already exists, the login call is skipped and the handler is triggered
        // directly.
        if (EMClient.getInstance().isLoggedInBefore()) {
            mHandle.sendEmptyMessageDelayed(1, 100);
        } else {
            EMClient.getInstance().login(userBean.getEasemobUsername(), userBean.getEasemobPassword(), new EMCallBack() {//回调
                @Override
                public void onSuccess() {
                    Log.d(TAG, "login: onSuccess");
                    // Groups and conversations are loaded before leaving; the message goes through
                    // mHandle so the navigation work runs on the thread that created the handler.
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
                    // The error path does not assume it is on the UI thread, so it moves the
                    // spinner and toast onto that thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            endLoading();
                            ToastUtils.toastLong(message);
                        }
                    });
                }
            });
        }
    }
}
