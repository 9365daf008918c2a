/*
 * Binds eight views of a GQUserLoginActivity: phone and code inputs with the SMS and register
 * buttons, a second phone input with the password, the remember checkbox and the forget text.
 * Unbind nulls every field, then the target.
 */
package com.zendedex.ccav5.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendedex.ccav5.R;
import com.zendedex.ccav5.ui.GQSmsButton;

public class GQUserLoginActivity_ViewBinding<T extends GQUserLoginActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GQUserLoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // smsButton must be a GQSmsButton; any other view under msb_code makes construction throw.
    target.smsButton = Utils.findRequiredViewAsType(source, R.id.msb_code, "field 'smsButton'", GQSmsButton.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", Button.class);
    // et_phone1 is a distinct view from et_phone and goes to its own field, etPhone1.
    target.etPhone1 = Utils.findRequiredViewAsType(source, R.id.et_phone1, "field 'etPhone1'", EditText.class);
    target.etPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'etPass'", EditText.class);
    // cbRemember must be a CheckBox and tvForget a TextView, or construction throws.
    target.cbRemember = Utils.findRequiredViewAsType(source, R.id.id_cb_pwd, "field 'cbRemember'", CheckBox.class);
    target.tvForget = Utils.findRequiredViewAsType(source, R.id.id_tv_foret, "field 'tvForget'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etPhone = null;
    target.etCode = null;
    target.smsButton = null;
    target.btnRegister = null;
    target.etPhone1 = null;
    target.etPass = null;
    target.cbRemember = null;
    target.tvForget = null;

    this.target = null;
  }
}
