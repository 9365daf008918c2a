/*
 * Binds the avatar and two text views of a GQMeActivity to its fields and clears them on unbind.
 */
package com.zendedex.ccav5.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendedex.ccav5.R;
import de.hdodenhof.circleimageview.CircleImageView;

public class GQMeActivity_ViewBinding<T extends GQMeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GQMeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // ivIcon must be a CircleImageView, or construction throws naming the field.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", CircleImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    // tvNickName takes the tv_user_name view, not tv_nick, which goes to tvNick.
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvNickName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivIcon = null;
    target.tvNick = null;
    target.tvNickName = null;

    this.target = null;
  }
}
