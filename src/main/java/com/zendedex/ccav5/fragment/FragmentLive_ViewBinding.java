/*
 * Binds FragmentLive's three view fields to the views with matching ids in the inflated layout and
 * clears them again on unbind.
 */
package com.zendedex.ccav5.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendedex.ccav5.R;
import com.zendedex.ccav5.ulib.swiperefreshload.SwipeRefreshLoadLayout;

public class FragmentLive_ViewBinding<T extends FragmentLive> implements Unbinder {
  protected T target;

  @UiThread
  public FragmentLive_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, and the quoted field
    // name appears in the message.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.recycler_swipe, "field 'mRefreshLayout'", SwipeRefreshLoadLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_data, "field 'mRecyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'emptyView'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, so each binding may be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the fragment's view references after the view is gone.
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.emptyView = null;

    this.target = null;
  }
}
