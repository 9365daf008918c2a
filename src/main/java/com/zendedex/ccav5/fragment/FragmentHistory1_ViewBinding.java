/*
 * Fills the three view fields of a FragmentHistory1 from an inflated view tree and sets them back
 * to null on unbind, so they are valid only while the binding is live.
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

public class FragmentHistory1_ViewBinding<T extends FragmentHistory1> implements Unbinder {
  protected T target;

  @UiThread
  public FragmentHistory1_ViewBinding(T target, View source) {
    this.target = target;

    // Each call looks the view up by id and casts it; the quoted text names the field in the
    // exception raised if it is absent.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.recycler_swipe, "field 'mRefreshLayout'", SwipeRefreshLoadLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_data, "field 'mRecyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'emptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice fails immediately, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.emptyView = null;

    this.target = null;
  }
}
