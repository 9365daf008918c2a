/*
 * Binds FragmentTab3's five view fields from a view tree and clears them again. The constructor
 * looks up each id in source and assigns it, and Butter Knife's findRequiredViewAsType throws if
 * an id is absent or its view has another type. unbind nulls the same fields and then the target,
 * so a second call throws IllegalStateException.
 */
package com.zendedex.ccav5.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendedex.ccav5.R;
import com.zendedex.ccav5.ui.GQMultiChoiceView;

public class FragmentTab3_ViewBinding<T extends FragmentTab3> implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public FragmentTab3_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when lookup fails.
    target.gmcSport = Utils.findRequiredViewAsType(source, R.id.gmc_sport, "field 'gmcSport'", GQMultiChoiceView.class);
    target.ivSportArrow = Utils.findRequiredViewAsType(source, R.id.iv_sport_arrow, "field 'ivSportArrow'", ImageView.class);
    target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a second unbind from running on a cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gmcSport = null;
    target.ivSportArrow = null;
    target.ivRefresh = null;
    target.mViewPager = null;
    target.mTabLayout = null;

    this.target = null;
  }
}
