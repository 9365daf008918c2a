/*
 * Builds and fills one banner page. createView inflates the item layout and keeps its image and
 * title views. UpdateUI writes the item's title and loads its preview image with Glide, showing a
 * default picture if loading fails. UpdateUI uses the views from the latest createView on the same
 * instance, so it must be called after createView.
 */
package com.zendedex.ccav5.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.zendedex.ccav5.R;
import com.zendedex.ccav5.bean.GQIndexBannerBean;

/**
 * 资讯页Banner 项视图
 */

public class GQIndexBannerHolderView implements Holder<GQIndexBannerBean> {

    private  ImageView ivImg;
    private  TextView tvTitle;
    private LayoutInflater inflater;

    @Override
    public View createView(Context context) {
        // The inflater is created from the first context seen and reused for every later view.
        if(inflater==null){
            inflater = LayoutInflater.from(context);
        }

        // Inflated without a parent, so the banner container decides the page's layout params.
        View contentView = inflater.inflate(R.layout.layout_index_banner_item, null);
        ivImg = contentView.findViewById(R.id.iv_img);
        tvTitle = contentView.findViewById(R.id.tv_title);
        return contentView;
    }

    @Override
    public void UpdateUI(Context context, int position, GQIndexBannerBean data) {
        tvTitle.setText(data.getTitle());
        Glide.with(context).load(data.getPreImg())
                .error(R.mipmap.ic_default_ball_bg).into(ivImg);
    }

}
