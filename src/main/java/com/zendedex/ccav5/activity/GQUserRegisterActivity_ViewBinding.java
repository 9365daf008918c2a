/*
 * Binds the phone, code and password inputs, the register button, the SMS button and a checked
 * text view of a GQUserRegisterActivity, and clears them on unbind.
 */
package com.zendedex.ccav5.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendedex.ccav5.R;
import com.zendedex.ccav5.ui.GQSmsButton;

public class GQUserRegisterActivity_ViewBinding<T extends GQUserRegisterActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GQUserRegisterActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", Button.class);
    // Here the SMS button field is btnSms, while the login and password-forget bindings put the
    // same id in smsButton.
    target.btnSms = Utils.findRequiredViewAsType(source, R.id.msb_code, "field 'btnSms'", GQSmsButton.class);
    // tvRegister must be a CheckedTextView; a plain TextView at id_tv_register makes construction
    // throw.
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.id_tv_register, "field 'tvRegister'", CheckedTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etPhone = null;
    target.etCode = null;
    target.etPwd = null;
    target.btnRegister = null;
    target.btnSms = null;
    target.tvRegister = null;

    this.target = null;
  }
}
