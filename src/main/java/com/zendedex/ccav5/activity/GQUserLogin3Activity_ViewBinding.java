/*
 * Binds the et_phone and et_pass inputs of a GQUserLogin3Activity to its fields and releases them
 * on unbind.
 */
package com.zendedex.ccav5.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendedex.ccav5.R;

public class GQUserLogin3Activity_ViewBinding<T extends GQUserLogin3Activity> implements Unbinder {
  protected T target;

  @UiThread
  public GQUserLogin3Activity_ViewBinding(T target, View source) {
    this.target = target;

    // Each id must be an EditText, otherwise construction throws naming the field.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'etPass'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeat unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etPhone = null;
    target.etPass = null;

    this.target = null;
  }
}
