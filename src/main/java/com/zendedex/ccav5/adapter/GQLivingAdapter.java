/*
 * Channel list that reuses GQMixtapeAdapter's rows and clicks but shows one shared title, set by
 * setTitle, in every row.
 */
package com.zendedex.ccav5.adapter;

import android.content.Context;

import com.zendedex.ccav5.bean.GQLiveBean;

import java.util.List;

/**
 * 直播频道列表适配器，每行显示比赛标题和频道名
 */
public class GQLivingAdapter extends GQMixtapeAdapter {
    private String mTitle;

    public GQLivingAdapter(Context context, List<GQLiveBean.Channel> been){
        super(context, been);
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Overwrites the per-channel title set by the parent's bind.
        holder.tvTitle.setText(mTitle);
    }
}
