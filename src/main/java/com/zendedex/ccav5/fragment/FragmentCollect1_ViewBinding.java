/*
 * Connects FragmentCollect1 to its inflated views. The constructor finds three views by id, checks
 * their types and assigns them to the fragment's fields. unbind clears them again.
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

public class FragmentCollect1_ViewBinding<T extends FragmentCollect1> implements Unbinder {
    protected T target;

    @UiThread
    public FragmentCollect1_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the field if the view is absent or of
        // another type.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.recycler_swipe, "field 'mRefreshLayout'", SwipeRefreshLoadLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_data, "field 'mRecyclerView'", RecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'emptyView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here, since the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.emptyView = null;

        // Dropping target releases the fragment and marks the bindings as cleared.
        this.target = null;
    }
}
