/*
 * Connects the two views of a download group row to the holder fields by id, and lets them be
 * released again. The constructor finds the title text view and the nested recycler in the source
 * view. unbind nulls both fields and the target, so a second unbind throws IllegalStateException.
 */
package com.zendedex.ccav5.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendedex.ccav5.R;

public class GQDownAdapter$ContentViewHolder_ViewBinding<T extends GQDownAdapter.ContentViewHolder>
                                                        implements Unbinder {
    protected T target;

    @UiThread
    public GQDownAdapter$ContentViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted field name appears in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.id_down_title_tv, "field 'tvTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source,R.id.recycler_item, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.mRecyclerView = null;

        this.target = null;
    }
}
