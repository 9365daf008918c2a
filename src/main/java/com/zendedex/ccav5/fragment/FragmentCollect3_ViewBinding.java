/*
 * Assigns the three view fields of a FragmentCollect3 from an inflated view tree and sets them
 * back to null on unbind. The fields are usable only between the constructor and unbind.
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

public class FragmentCollect3_ViewBinding<T extends FragmentCollect3> implements Unbinder {
  protected T target;

  @UiThread
  public FragmentCollect3_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given class; the quoted text names the
    // field in the exception thrown when the view is missing.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.recycler_swipe, "field 'mRefreshLayout'", SwipeRefreshLoadLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_data, "field 'mRecyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'emptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails at once, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.emptyView = null;

    this.target = null;
  }
}
