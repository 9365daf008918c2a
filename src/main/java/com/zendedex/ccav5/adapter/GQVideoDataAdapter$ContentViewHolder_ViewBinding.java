/*
 * Connects the six views of a video list row to a GQVideoDataAdapter.ContentViewHolder and
 * releases them again. The constructor fetches each view by id from the row root and requires it
 * to exist with the stated widget type. unbind nulls the same six fields and then drops the
 * target.
 */
package com.zendedex.ccav5.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendedex.ccav5.R;

/**
 * Provides unbinding for {@link GQVideoDataAdapter.ContentViewHolder} subclasses.
 */

public class GQVideoDataAdapter$ContentViewHolder_ViewBinding<T extends GQVideoDataAdapter.ContentViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public  GQVideoDataAdapter$ContentViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvLeague = Utils.findRequiredViewAsType(source, R.id.tv_league_name, "field 'tvLeague'", TextView.class);
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home_team, "field 'tvHome'", TextView.class);
    target.tvGuest = Utils.findRequiredViewAsType(source, R.id.tv_guest_team, "field 'tvGuest'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ctvCollection = Utils.findRequiredViewAsType(source, R.id.ctv_collection, "field 'ctvCollection'", CheckedTextView.class);
    // The field tvMtime is filled from the tv_date view.
    target.tvMtime = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvMtime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvLeague = null;
    target.tvHome = null;
    target.tvGuest = null;
    target.tvTitle = null;
    target.ctvCollection = null;
    target.tvMtime = null;

    this.target = null;
  }
}
