/*
 * Binds the id_tv_info TextView of a GQSettingInfoActivity to tvInfo and releases it on unbind.
 */
package com.zendedex.ccav5.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendedex.ccav5.R;

public class GQSettingInfoActivity_ViewBinding<T extends GQSettingInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GQSettingInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.id_tv_info, "field 'tvInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a repeat unbind: target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvInfo = null;

    this.target = null;
  }
}
