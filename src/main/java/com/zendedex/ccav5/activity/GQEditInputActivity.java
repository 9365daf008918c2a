/*
 * Lets the user edit one text value passed in by the launching intent and hands it back as the
 * activity result. initData reads the Title, Hint, Content, Position and Type extras,
 * bindDataToView shows them and picks the keyboard, and onRightClick checks the text before
 * calling setResult and finish. Position is never used here except to be sent back with the text.
 * Type 1 marks an email value: it gets the email input type and must pass StringUtils.isEmail
 * before it is returned.
 */
package com.zendedex.ccav5.activity;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.zendedex.ccav5.R;
import com.zendedex.ccav5.app.BaseActivity;
import com.zendedex.ccav5.library.utils.StringUtils;
import com.zendedex.ccav5.utils.ToastUtils;

/**
 * 文本编辑框类
 */

public class GQEditInputActivity extends BaseActivity {

    private String title;

    private int position;

    private String hint;

    private int type;

    private String content;

    @BindView(R.id.et_content)
    EditText etContent;

    @Override
    public int getLayoutContent() {
        return R.layout.activity_edit_input;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        title = getIntent().getStringExtra("Title");
        hint = getIntent().getStringExtra("Hint");
        content = getIntent().getStringExtra("Content");
        // A missing Position or Type extra becomes 0, which gives the plain text input type and
        // skips the email check.
        position = getIntent().getIntExtra("Position", 0);
        type = getIntent().getIntExtra("Type", 0);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void bindDataToView() {
        showLeftRightButton(true, false);
        showLeftButtonText(R.string.text_confirm, false);
        // content is null when the Content extra is absent, and TextView.setText treats null as
        // empty text.
        etContent.setText(content);
        // An empty or missing title or hint leaves the layout's own default in place.
        if (!TextUtils.isEmpty(title))
            setTitle(title);
        if (!TextUtils.isEmpty(hint))
            etContent.setHint(hint);
        if (type == 1) {
            etContent.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else {
            etContent.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
        }
    }

    @Override
    public void onRightClick(View view) {
        // The field is read again when the result is built, so the Content sent back is this same
        // current text.
        content = etContent.getText().toString();
        // Empty text is rejected first, so the email check only ever sees non-empty input.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.toastShort(getString(R.string.text_can_not_empty));
            etContent.requestFocus();
        } else if (type == 1 && !StringUtils.isEmail(content)) {
            ToastUtils.toastShort(getString(R.string.text_hint_email_error));
            etContent.requestFocus();
        } else {
            Intent data = new Intent();
            data.putExtra("Content", etContent.getText().toString());
            data.putExtra("Position", position);
            data.putExtra("Type", type);
            // Position and Type go back unchanged beside the text, so the starting activity can
            // tell which value was edited.
            setResult(RESULT_OK, data);
            finish();
        }
    }

}
