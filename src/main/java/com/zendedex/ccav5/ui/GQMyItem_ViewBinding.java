/*
 * A ButterKnife view binder for GQMyItem. The constructor looks up three required views by id in
 * source, checks their types and assigns them to the target's fields. unbind clears those fields
 * and the stored target, so a second unbind throws IllegalStateException.
 */
package com.zendedex.ccav5.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendedex.ccav5.R;

public class GQMyItem_ViewBinding<T extends GQMyItem> implements Unbinder {
    protected T target;

    @UiThread
    public GQMyItem_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the id is missing from source or the view is not a TextView, and the quoted
        // field name appears in that error.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.id_me_title, "field 'mTvTitle'", TextView.class);
        target.mTvValue = Utils.findRequiredViewAsType(source, R.id.id_me_value, "field 'mTvValue'", TextView.class);
        target.mImgIcon = Utils.findRequiredViewAsType(source, R.id.id_me_icon, "field 'mImgIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mTvTitle = null;
        target.mTvValue = null;
        target.mImgIcon = null;

        this.target = null;
    }
}
