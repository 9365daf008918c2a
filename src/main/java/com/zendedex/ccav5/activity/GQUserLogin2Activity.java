/*
 * Logs the user in with a user name and password, then signs in to the Hyphenate chat client
 * before entering the main screen. The login button checks both fields and runs TASK_LOGIN, which
 * posts loginByPasswd with the typed values. onTaskFinish parses the returned user into userBean
 * and calls loginEMClient. Only after the chat login succeeds, or when a chat session already
 * exists, does handler message 1 end loading, record the sign-in with Umeng, store the user and
 * open MainActivity.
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
import com.zendedex.ccav5.utils.IntentUtils;
import com.zendedex.ccav5.utils.ToastUtils;
import com.zendedex.ccav5.utils.Utils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.umeng.analytics.MobclickAgent;

public class GQUserLogin2Activity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_phone)
    EditText etPhone;

    @BindView(R.id.et_pass)
    EditText etPass;

    /**
     * Set in onTaskFinish and read by the chat login and the handler. It goes to LoginUtility only
     * after the chat login is through.
     */
    UserBean userBean;

    /**
     * Reused for every login attempt, with its parameters cleared before each send.
     */
    RequestBean loginBean = new RequestBean("https://www.sports.example/api/v2/user", Method.POST);

    /**
     * The chat callbacks may run off the main thread, so success is posted here to end loading and
     * start MainActivity on the main thread.
     */
    private Handler mHandle = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    endLoading();
                    MobclickAgent.onProfileSignIn(userBean.getId());
                    // The user is stored only now, after both the server login and the chat login
                    // have succeeded.
                    LoginUtility.setLoginUserBean(userBean);
                    Intent intent = new Intent(GQUserLogin2Activity.this, MainActivity.class);
                    // CLEAR_TOP goes back to an existing MainActivity and removes the screens
                    // above it; finish removes this screen as well.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    break;
            }
        }
    };

    @Override
    public int getLayoutContent() {
        return R.layout.activity_user_login2;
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
        setTitle(R.string.text_login);
        Utils.showChangeLeftImg(etPhone, R.mipmap.ic_hint_phone_f, R.mipmap.ic_hint_phone);
        Utils.showChangeLeftImg(etPass, R.mipmap.ic_hint_code_f, R.mipmap.ic_hint_code);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // checkInput returns the first problem as a message, or null when both fields are
                // filled.
                String hint = checkInput();
                if (TextUtils.isEmpty(hint)) {
                    newTask(Constants.TASK_LOGIN);
                } else {
                    ToastUtils.toastLong(hint);
                }
                break;
            case R.id.msb_forget:
                IntentUtils.gotoActivityWithRequest(GQUserLogin2Activity.this, GQUserPassForgetActivity.class, 0);
                break;
        }
    }

    /**
     * Checks the user name first, then the password, and only for emptiness. For example, if both
     * fields are empty, only the user name message is returned.
     */
    private String checkInput() {
        String content = etPhone.getText().toString();
        if (TextUtils.isEmpty(content)) {
            return getString(R.string.text_enter_user_name);
        }
        content = etPass.getText().toString();
        if (TextUtils.isEmpty(content)) {
            return getString(R.string.text_hint_pass);
        }
        return null;
    }

    @Override
    public void onTaskStart(int tag) {
        super.onTaskStart(tag);
    }

    @Override
    public Object onTaskLoading(int tag) {
        // Sends the raw text of both fields, with no trimming, as userName and passwd.
        if (tag == Constants.TASK_LOGIN) {
            loginBean.clearPrams();
            loginBean.addParams("action", "loginByPasswd");
            loginBean.addParams("userName", etPhone.getText().toString());
            loginBean.addParams("passwd", etPass.getText().toString());
            return request(loginBean);
        } else {
            return super.onTaskLoading(tag);
        }
    }

    @Override
    public void onTaskFinish(int tag, Object object) {
        // The loading state ends here only on failure. On success it stays until the chat login
        // finishes or fails. Tag 281 is handled like TASK_LOGIN.
        ResultParse result = new ResultParse(object);
        if (!result.isSuccess()) {
            endLoading();
            ToastUtils.toastLong(result.getMsg());
        } else if (tag == Constants.TASK_LOGIN || tag == 281) {
            userBean = result.parseUserBean();
            if (null != userBean) {
                // The loading state stays on through the chat login; loginEMClient ends it on
                // either outcome.
                loginEMClient();
            } else {
                endLoading();
                ToastUtils.toastLong(getString(R.string.http_connect_failed));
            }
        }
    }

    private void loginEMClient() {
        // An existing chat session skips the chat login and sends message 1 after 100 ms.
        if (EMClient.getInstance().isLoggedInBefore()) {
            mHandle.sendEmptyMessageDelayed(1, 100);
        } else {
            // Chat credentials come from the user record the server returned, not from the typed
            // fields.
            EMClient.getInstance().login(userBean.getEasemobUsername(), userBean.getEasemobPassword(), new EMCallBack() {
                @Override
                public void onSuccess() {
                    Log.d(TAG, "login: onSuccess");
                    // Loads groups and conversations before the handler opens the main screen.
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();
                    mHandle.sendEmptyMessageDelayed(1, 100);
                }

                @Override
                public void onProgress(int progress, String status) {
                    Log.d(TAG, "login: onProgress");
                }

                @Override
                public void onError(int code, final String message) {
                    // Moves to the main thread to end loading and show the chat error; userBean is
                    // not stored, so the user stays on this screen.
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
