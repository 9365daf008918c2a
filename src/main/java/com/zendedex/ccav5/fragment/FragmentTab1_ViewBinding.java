/*
 * Attaches a FragmentTab1 to its inflated layout. The constructor fills the avatar, refresh
 * layout, banner, live list and scroll view fields by id, and unbind sets them back to null. The
 * constructor must run before the fragment uses any of these fields, and unbind can run only once.
 */
package com.zendedex.ccav5.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendedex.ccav5.R;
import com.zendedex.ccav5.ui.GQConvenientBanner;
import com.zendedex.ccav5.ui.GQScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

public class FragmentTab1_ViewBinding<T extends FragmentTab1> implements Unbinder {
  protected T target;

  @UiThread
  public FragmentTab1_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: Butter Knife throws if the id is not in source or the view is not
    // of the given class, and the field name goes into the message.
    target.civIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'civIcon'", CircleImageView.class);
    target.baseRefresh = Utils.findRequiredViewAsType(source, R.id.recycler_swipe, "field 'baseRefresh'", SwipeRefreshLayout.class);
    target.bannerIndex = Utils.findRequiredViewAsType(source, R.id.banner_index, "field 'bannerIndex'", GQConvenientBanner.class);
    target.recyclerLive = Utils.findRequiredViewAsType(source, R.id.recycler_data, "field 'recyclerLive'", RecyclerView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", GQScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a repeated call fails here instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.civIcon = null;
    target.baseRefresh = null;
    target.bannerIndex = null;
    target.recyclerLive = null;
    target.mScrollView = null;

    this.target = null;
  }
}
