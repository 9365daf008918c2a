/*
 * RecyclerView adapter over a channel list: each row shows the channel title and its cnName, and a
 * tap passes the view and row position to an optional OnItemClickListener. GQLivingAdapter extends
 * it and reuses its holder.
 */
package com.zendedex.ccav5.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendedex.ccav5.R;
import com.zendedex.ccav5.bean.GQLiveBean;

import java.util.List;

/**
 * 集锦/录像频道列表适配器，每行一个频道(标题和频道名)
 */
public class GQMixtapeAdapter extends RecyclerView.Adapter<GQMixtapeAdapter.ContentViewHolder>{
    /**
     * Null until setOnItemClickListener; rows tapped before then do nothing.
     */
    private OnItemClickListener mItemClickListener = null;
    private List<GQLiveBean.Channel> mData;
    private LayoutInflater mInflater;

    public GQMixtapeAdapter(Context context, List<GQLiveBean.Channel> been){
        this.mData = been;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        mItemClickListener = listener;
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_list_channel_item, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        GQLiveBean.Channel bean = mData.get(position);
        holder.tvTitle.setText(bean.getTitle());
        holder.tvName.setText(bean.getCnName());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        /**
         * Package-private, unlike tvName, so GQLivingAdapter can set it after binding.
         */
        TextView tvTitle;
        private TextView tvName;

        public ContentViewHolder(View contentView) {
            super(contentView);
            tvTitle = contentView.findViewById(R.id.tv_title);
            tvName = contentView.findViewById(R.id.tv_name);
            contentView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Read at tap time, so a listener set after rows were bound still receives taps.
            if(null != mItemClickListener){
                // The position is read when tapped; during a removal it can be
                // RecyclerView.NO_POSITION (-1), and it is passed on as is.
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * Callback with the tapped row's view and its adapter position.
     */
    public interface OnItemClickListener{
        void onItemClick(View v, int position);
    }
}
