/*
 * Binds the submit button and content box of a GQFeedBackActivity to its fields on construction
 * and clears them on unbind, which may run once.
 */
package com.zendedex.ccav5.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendedex.ccav5.R;

public class GQFeedBackActivity_ViewBinding<T extends GQFeedBackActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GQFeedBackActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if its id is missing or holds another
    // view type.
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnSubmit = null;
    target.etContent = null;

    // Dropping the target marks this binding as used up.
    this.target = null;
  }
}
