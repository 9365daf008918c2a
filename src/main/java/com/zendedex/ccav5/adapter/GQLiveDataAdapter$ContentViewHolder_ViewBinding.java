/*
 * Wires the eight views of a live-match list row into a GQLiveDataAdapter.ContentViewHolder and
 * later clears them. The constructor looks each view up by id in the row's root view and casts it
 * to the declared widget type. unbind nulls those same fields and then drops the held target, so
 * each binding can be unbound only once.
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

/**
 * Provides unbinding for {@link GQLiveDataAdapter.ContentViewHolder} subclasses.
 */

public class GQLiveDataAdapter$ContentViewHolder_ViewBinding<T extends GQLiveDataAdapter.ContentViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public  GQLiveDataAdapter$ContentViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the quoted field if the id is absent from
    // source; the quoted text only labels that error.
    target.tvMatchTime = Utils.findRequiredViewAsType(source, R.id.tv_match_time, "field 'tvMatchTime'", TextView.class);
    target.tvLeague = Utils.findRequiredViewAsType(source, R.id.tv_league_name, "field 'tvLeague'", TextView.class);
    target.tvVs = Utils.findRequiredViewAsType(source, R.id.tv_vs, "field 'tvVs'", TextView.class);
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home_team, "field 'tvHome'", TextView.class);
    target.tvGuest = Utils.findRequiredViewAsType(source, R.id.tv_guest_team, "field 'tvGuest'", TextView.class);
    target.llChannel = Utils.findRequiredViewAsType(source, R.id.ll_channel, "field 'llChannel'", LinearLayout.class);
    target.ctvCollection = Utils.findRequiredViewAsType(source, R.id.ctv_collection, "field 'ctvCollection'", CheckedTextView.class);
    target.imgLive = Utils.findRequiredViewAsType(source, R.id.id_islive_icon, "field 'imgLive'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of quietly nulling nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMatchTime = null;
    target.tvLeague = null;
    target.tvVs = null;
    target.tvHome = null;
    target.tvGuest = null;
    target.llChannel = null;
    target.ctvCollection = null;
    target.imgLive = null;

    // Clearing the held target is what marks this binding as spent for the check above.
    this.target = null;
  }
}
