/*
 * Connects the four views of one download item row to holder fields by id: store, name, password
 * text and the clickable layout. unbind clears them again. A missing id or a wrong view type makes
 * the constructor throw, and a second unbind throws IllegalStateException because the target is
 * already null.
 */
package com.zendedex.ccav5.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendedex.ccav5.R;

public class GQDownItemAdapter$ContentViewHolder_ViewBinding<T extends GQDownItemAdapter.ContentViewHolder>
                                                            implements Unbinder {
    protected T target;

    @UiThread
    public GQDownItemAdapter$ContentViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tvStore = Utils.findRequiredViewAsType(source, R.id.id_down_sore, "field 'tvStore'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.id_down_name, "field 'tvName'", TextView.class);
        target.tvPwd = Utils.findRequiredViewAsType(source,R.id.id_down_pwd, "field 'tvPwd'", TextView.class);
        // It is the layout, not the whole row, that carries the click handler attached when the
        // row is bound.
        target.layout = Utils.findRequiredViewAsType(source,R.id.id_down_layout, "field 'layout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvStore = null;
        target.tvName = null;
        target.tvPwd = null;
        target.layout = null;

        // Clearing the target last is what makes a repeated unbind fail at the null check above.
        this.target = null;
    }
}
