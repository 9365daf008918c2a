/*
 * Collects free-text feedback, posts it to the user endpoint and closes the screen once the server
 * accepts it. The submit button's listener checks that the text is non-empty and starts TASK_INIT.
 * onTaskLoading builds the request from the logged-in user's id and the field's text, and
 * onTaskFinish reads the reply through ResultParse. A single RequestBean is reused for every
 * submit, so its parameters are cleared before each fill.
 */
package com.zendedex.ccav5.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.zendedex.ccav5.R;
import com.zendedex.ccav5.app.BaseActivity;
import com.zendedex.ccav5.app.LoginUtility;
import com.zendedex.ccav5.app.RequestBean;
import com.zendedex.ccav5.constant.Constants;
import com.zendedex.ccav5.http.Method;
import com.zendedex.ccav5.http.ResultParse;
import com.zendedex.ccav5.utils.ToastUtils;

/**
 * 反馈界面
 */

public class GQFeedBackActivity extends BaseActivity {

    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @BindView(R.id.et_content)
    EditText etContent;

    /**
     * Shared by every submit; onTaskLoading clears and refills it each time instead of making a
     * new one.
     */
    private RequestBean feedbackBean = new RequestBean("http://www.scores.example/api/v2/user", Method.POST);

    @Override
    public int getLayoutContent() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etContent.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    // An empty message shows a long hint toast and returns focus to the field, and
                    // no request is sent.
                    ToastUtils.toastLong(getString(R.string.text_hint_feedback));
                    etContent.requestFocus();
                } else {
                    // TASK_INIT is the task id for the feedback request. onTaskLoading and
                    // onTaskFinish both key on this same value.
                    newTask(Constants.TASK_INIT);
                }
            }
        });
    }

    @Override
    protected void bindDataToView() {
        setTitle(getString(R.string.text_feedback));
    }

    @Override
    public Object onTaskLoading(int id) {
        if (id == Constants.TASK_INIT) {
            feedbackBean.clearPrams();
            feedbackBean.addParams("action", "addFeedback");
            // This needs a logged-in user, because getLoginUser() is used directly for the id.
            feedbackBean.addParams("user_id", LoginUtility.getLoginUser().getId());
            // The message is read from the field when the request is built, not captured at the
            // moment of the tap.
            feedbackBean.addParams("msg", etContent.getText().toString());
            return request(feedbackBean);
        }
        // Any other task id falls through to BaseActivity's default handling.
        return super.onTaskLoading(id);
    }

    @Override
    public void onTaskFinish(int id, Object params) {
        super.onTaskFinish(id, params);
        ResultParse parse = new ResultParse(params);
        // A failed reply shows the server message for any task id. Only TASK_INIT closes the screen
        // on success.
        if (!parse.isSuccess()) {
            ToastUtils.toastShort(parse.getMsg());
        } else {
            if (id == Constants.TASK_INIT) {
                ToastUtils.toastLong(getString(R.string.text_tip_feedback_success));
                finish();
            }
        }
    }
}
