/*
 * Assigns the sliding_tabs tab strip and viewpager pager of a GQUserHistoryActivity to its fields
 * and nulls them, then the target, on unbind.
 */
package com.zendedex.ccav5.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendedex.ccav5.R;

public class GQUserHistoryActivity_ViewBinding<T extends GQUserHistoryActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GQUserHistoryActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or wrong view type makes construction throw with the field name.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only the first unbind clears; later ones throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mViewPager = null;

    this.target = null;
  }
}
