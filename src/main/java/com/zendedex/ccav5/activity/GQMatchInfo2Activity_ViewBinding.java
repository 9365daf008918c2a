/*
 * Connects GQMatchInfo2Activity's @BindView fields to views found under a given root, and clears
 * them again. The constructor looks up each id in source and assigns the result to the target's
 * field; the field's name is used in the error if a view is missing or has the wrong type. unbind
 * sets the same ten fields to null and drops the target, so it can run only once: a second call
 * throws IllegalStateException.
 */
package com.zendedex.ccav5.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendedex.ccav5.R;

public class GQMatchInfo2Activity_ViewBinding<T extends GQMatchInfo2Activity> implements Unbinder {
    /**
     * The activity being bound; it is set to null by unbind, which is how a repeated unbind is
     * detected.
     */
    protected T target;

    @UiThread
    public GQMatchInfo2Activity_ViewBinding(T target, View source) {
        this.target = target;

        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvLeague = Utils.findRequiredViewAsType(source, R.id.tv_league_name, "field 'tvLeague'", TextView.class);
        target.tvVs = Utils.findRequiredViewAsType(source, R.id.tv_vs, "field 'tvVs'", TextView.class);
        target.tvHomeTeam = Utils.findRequiredViewAsType(source, R.id.tv_home_team, "field 'tvHomeTeam'", TextView.class);
        target.tvGuestTeam = Utils.findRequiredViewAsType(source, R.id.tv_guest_team, "field 'tvGuestTeam'", TextView.class);

        target.rlLiving = Utils.findRequiredViewAsType(source, R.id.id_rl_living, "field 'rlLiving'", FrameLayout.class);
        target.rlChat = Utils.findRequiredViewAsType(source, R.id.id_rl_chat, "field 'rlChat'", FrameLayout.class);
        // The two underline views are declared as plain View, so they are found without a type
        // check.
        target.viewLineLiving = Utils.findRequiredView(source, R.id.id_view_liv, "field 'viewLineLiving'");
        target.viewLineChat = Utils.findRequiredView(source, R.id.id_view_chat, "field 'viewLineChat'");

        target.flMatchInfo = Utils.findRequiredViewAsType(source, R.id.id_match_info_fl, "field 'flMatchInfo'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy lets the null check and the clearing use one value before the field itself
        // is reset.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvDate = null;
        target.tvLeague = null;
        target.tvVs = null;
        target.tvHomeTeam = null;
        target.tvGuestTeam = null;

        target.rlLiving = null;
        target.rlChat = null;
        target.viewLineLiving = null;
        target.viewLineChat = null;

        target.flMatchInfo = null;

        this.target = null;
    }
}
