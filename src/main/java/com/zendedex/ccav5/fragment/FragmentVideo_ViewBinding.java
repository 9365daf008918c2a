/*
 * Binds FragmentVideo's refresh layout, recycler view and empty text to the views with those ids
 * in source, failing with an error that names the field if a view is absent or of another type.
 * unbind clears those three fields and the target, and a second call throws IllegalStateException.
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

public class FragmentVideo_ViewBinding<T extends FragmentVideo> implements Unbinder {
  protected T target;

  @UiThread
  public FragmentVideo_ViewBinding(T target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.recycler_swipe, "field 'mRefreshLayout'", SwipeRefreshLoadLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_data, "field 'mRecyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'emptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.emptyView = null;

    this.target = null;
  }
}
