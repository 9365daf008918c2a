/*
 * Shows download groups as a list, one row per channel, each with a title and a nested list of
 * that channel's download items. Every row gets a fresh child adapter built from the channel's
 * items, its own row position and the shared title, so the page title is passed down to each item.
 * Row clicks go to a listener set through setOnItemClickListener. It must be set before rows are
 * created, because each holder copies it at creation.
 */
package com.zendedex.ccav5.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendedex.ccav5.R;
import com.zendedex.ccav5.bean.GQLiveBean;
import com.zendedex.ccav5.ui.DividerItemDecoration;
import com.zendedex.ccav5.utils.IntentUtils;

import java.util.List;

/**
 * 直播下载 列表适配器
 */

public class GQDownAdapter extends RecyclerView.Adapter<GQDownAdapter.ContentViewHolder>
                           implements GQDownItemAdapter.OnItemClickListener
{
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemClickListener mItemClickListener = null;
    private List<GQLiveBean.Channel> mData;
    private String Title ;

    public GQDownAdapter(Context context, List<GQLiveBean.Channel> data,String Title){
        this.mContext = context;
        this.mData = data;
        this.Title = Title;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public void onItemClick(View view, int pos) {
        // The channel and its item are both looked up with pos, so pos must be a valid index in
        // both lists.
        IntentUtils.gotoWebOriginActivity(mContext, Title, mData.get(pos).getItem().get(pos).getUrl());
    }

    class ContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.id_down_title_tv)
        TextView tvTitle;
        @BindView(R.id.recycler_item)
        RecyclerView mRecyclerView;

        private OnItemClickListener itemClickListener;
        GQDownItemAdapter mAdapter;

        public ContentViewHolder(View contentView,OnItemClickListener itemClickListener) {
            super(contentView);
            ButterKnife.bind(this,contentView);
            this.itemClickListener = itemClickListener;
            contentView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null)
            {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a row is being
                // removed or before layout, and the listener receives that value as is.
                itemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener)
    {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_list_video_down_head, parent, false);
        // The listener is copied into the holder here, so a listener set after a row is created
        // never reaches that row.
        return new ContentViewHolder(view, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        GQLiveBean.Channel bean = mData.get(position);
        holder.tvTitle.setText( TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
        // A new child adapter is built on every bind, so a recycled holder never shows the items
        // of the channel it held before.
        holder.mAdapter = new GQDownItemAdapter(mContext,mData.get(position).getItem(),position,Title);
        holder.mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Holders are reused, so the divider is added only when the nested list has none yet;
        // otherwise each rebind would stack another divider.
        if (holder.mRecyclerView.getItemDecorationCount() == 0)
            holder.mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        holder.mRecyclerView.setAdapter(holder.mAdapter);
    }
    @Override
    public int getItemCount() {
        return mData.size();
    }
}
