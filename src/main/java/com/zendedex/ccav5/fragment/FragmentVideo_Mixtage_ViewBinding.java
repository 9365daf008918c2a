/*
 * Points a FragmentVideo_Mixtage's mRecyclerView and tvEmpty at the recycler_data and tv_empty
 * views of its root. unbind clears both fields when that view is destroyed.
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

public class FragmentVideo_Mixtage_ViewBinding<T extends FragmentVideo_Mixtage> implements Unbinder {
  protected T target;

  @UiThread
  public FragmentVideo_Mixtage_ViewBinding(T target, View source) {
    this.target = target;

    // Throws IllegalStateException if an id is not found or the view has another class.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_data, "field 'mRecyclerView'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.tvEmpty = null;

    this.target = null;
  }
}
