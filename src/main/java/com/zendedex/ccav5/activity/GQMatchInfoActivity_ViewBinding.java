/*
 * Looks up the match header views (date, league, vs, home and guest team) and the tab strip with
 * its pager in a GQMatchInfoActivity's layout and assigns them to its fields; unbind sets all
 * seven back to null and then the target, so a later call throws.
 */
package com.zendedex.ccav5.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendedex.ccav5.R;

public class GQMatchInfoActivity_ViewBinding<T extends GQMatchInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GQMatchInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Every id must exist with the stated type, or construction throws naming that field.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvLeague = Utils.findRequiredViewAsType(source, R.id.tv_league_name, "field 'tvLeague'", TextView.class);
    target.tvVs = Utils.findRequiredViewAsType(source, R.id.tv_vs, "field 'tvVs'", TextView.class);
    target.tvHomeTeam = Utils.findRequiredViewAsType(source, R.id.tv_home_team, "field 'tvHomeTeam'", TextView.class);
    target.tvGuestTeam = Utils.findRequiredViewAsType(source, R.id.tv_guest_team, "field 'tvGuestTeam'", TextView.class);
    // mTabLayout and mViewPager are bound as separate views; nothing here links them.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeat unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDate = null;
    target.tvLeague = null;
    target.tvVs = null;
    target.tvHomeTeam = null;
    target.tvGuestTeam = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    this.target = null;
  }
}
