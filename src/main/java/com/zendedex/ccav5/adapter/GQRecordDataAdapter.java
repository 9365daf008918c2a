/*
 * A distinct adapter type for recording lists that adds nothing of its own; the constructor only
 * passes the context and list on to GQVideoDataAdapter.
 */
package com.zendedex.ccav5.adapter;

import android.content.Context;

import com.zendedex.ccav5.bean.GQLiveBean;

import java.util.List;

/**
 * 录像列表适配器：与 GQVideoDataAdapter 相同的录像行、吸顶日期头和收藏按钮
 * (OnItemClickListener 也沿用其定义)。
 */
public class GQRecordDataAdapter extends GQVideoDataAdapter {

    public GQRecordDataAdapter(Context context, List<GQLiveBean> been){
        super(context, been);
    }
}
