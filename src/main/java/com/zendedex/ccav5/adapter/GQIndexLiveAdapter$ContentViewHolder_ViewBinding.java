/*
 * Connects the eight views of a live match row to the holder by id: match time, league, versus
 * text, home team, guest team, channel container, collect toggle and live icon. Each lookup throws
 * if the id is missing or the view has another type. unbind nulls every field and the target, so
 * calling it twice throws IllegalStateException.
 */
package com.zendedex.ccav5.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendedex.ccav5.R;

public class GQIndexLiveAdapter$ContentViewHolder_ViewBinding<T extends GQIndexLiveAdapter.ContentViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public GQIndexLiveAdapter$ContentViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tvMatchTime = Utils.findRequiredViewAsType(source, R.id.tv_match_time, "field 'tvMatchTime'", TextView.class);
        target.tvLeague = Utils.findRequiredViewAsType(source, R.id.tv_league_name, "field 'tvLeague'", TextView.class);
        target.tvVs = Utils.findRequiredViewAsType(source,R.id.tv_vs, "field 'tvVs'", TextView.class);
        target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home_team, "field 'tvHome'", TextView.class);
        target.tvGuest = Utils.findRequiredViewAsType(source,R.id.tv_guest_team, "field 'tvGuest'", TextView.class);
        target.llChannel = Utils.findRequiredViewAsType(source,R.id.ll_channel, "field 'llChannel'", LinearLayout.class);
        // The collect toggle must be found here before the holder constructor attaches its click
        // listener to it, so binding has to run first.
        target.ctvCollection = Utils.findRequiredViewAsType(source,R.id.ctv_collection, "field 'ctvCollection'", CheckedTextView.class);
        target.imgLive = Utils.findRequiredViewAsType(source,R.id.id_islive_icon, "field 'imgLive'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvMatchTime = null;
        target.tvLeague = null;
        target.tvVs = null;
        target.tvHome = null;
        target.tvGuest = null;
        target.llChannel = null;
        target.ctvCollection = null;
        target.imgLive = null;

        // Clearing the target last is what makes a repeated unbind fail at the null check above.
        this.target = null;
    }
}
