/*
 * Binds GQSettingActivity's seven annotated view fields to views found under the given root view,
 * and clears them again. The constructor fills each field with Utils.findRequiredViewAsType, which
 * throws when a view is missing or has another type. unbind sets the same fields and the target to
 * null, so a second unbind throws IllegalStateException. Each id and type here must match a
 * @BindView field in the activity.
 */
package com.zendedex.ccav5.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendedex.ccav5.R;
import com.sevenheaven.iosswitch.ShSwitchView;

public class GQSettingActivity_ViewBinding<T extends GQSettingActivity> implements Unbinder {
  /**
   * Becomes null after unbind and serves as the check for bindings that are already cleared.
   */
  protected T target;

  @UiThread
  public GQSettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.svWifi = Utils.findRequiredViewAsType(source, R.id.sv_wifi, "field 'svWifi'", ShSwitchView.class);
    target.svNotice = Utils.findRequiredViewAsType(source, R.id.sv_notice, "field 'svNotice'", ShSwitchView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersion'", TextView.class);
    target.layoutVersion = Utils.findRequiredViewAsType(source, R.id.id_version_ly, "field 'layoutVersion'", RelativeLayout.class);
    target.layoutAbout = Utils.findRequiredViewAsType(source, R.id.id_about_ly, "field 'layoutAbout'", RelativeLayout.class);
    target.layoutShare = Utils.findRequiredViewAsType(source, R.id.id_share_ly, "field 'layoutShare'", RelativeLayout.class);
    target.btnExit = Utils.findRequiredViewAsType(source, R.id.btn_exit, "field 'btnExit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.svWifi = null;
    target.svNotice = null;
    target.tvVersion = null;
    target.layoutVersion = null;
    target.layoutAbout = null;
    target.layoutShare = null;
    target.btnExit = null;

    this.target = null;
  }
}
