/*
 * Lists live matches with sticky section headers. Each row shows start time, league, a versus
 * title, up to two channel names and a collect toggle, and consecutive rows with the same header
 * id share one header naming that section. Row taps and collect taps both go through one holder
 * click handler, which tells them apart by view id and forwards each to its own listener method.
 * The listener must be set before rows are created, since each holder copies it once.
 */
package com.zendedex.ccav5.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendedex.ccav5.R;
import com.zendedex.ccav5.bean.GQLiveBean;
import com.zendedex.ccav5.library.utils.ListUtils;
import com.zendedex.ccav5.utils.Utils;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.Date;
import java.util.List;

/**
 * 直播 列表适配器
 */
public class GQIndexLiveAdapter extends RecyclerView.Adapter<GQIndexLiveAdapter.ContentViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        /**
         * Called with the row position when the collect toggle is tapped; onItemClick is not
         * called in that case.
         */
        void onCollect(int position);
    }

    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemClickListener mItemClickListener = null;

    private List<GQLiveBean> mData;

    public GQIndexLiveAdapter(Context context, List<GQLiveBean> data){
        this.mContext = context;
        this.mData = data;
        this.mInflater = LayoutInflater.from(mContext);
    }

    class ContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_match_time)
        TextView tvMatchTime;
        @BindView(R.id.tv_league_name)
        TextView tvLeague;
        @BindView(R.id.tv_vs)
        TextView tvVs;
        @BindView(R.id.tv_home_team)
        TextView tvHome;
        @BindView(R.id.tv_guest_team)
        TextView tvGuest;
        @BindView(R.id.ll_channel)
        LinearLayout llChannel;
        @BindView(R.id.ctv_collection)
        CheckedTextView ctvCollection;
        @BindView(R.id.id_islive_icon)
        ImageView imgLive;

        private OnItemClickListener itemClickListener;

        public ContentViewHolder(View contentView,OnItemClickListener itemClickListener) {
            super(contentView);
            ButterKnife.bind(this,contentView);
            this.itemClickListener = itemClickListener;
            contentView.setOnClickListener(this);
            // The collect toggle gets the same handler as the row, and onClick routes it by view
            // id.
            ctvCollection.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Any view other than the collect toggle, here the row itself, counts as a row tap.
            switch (v.getId()){
                case R.id.ctv_collection:
                    if (itemClickListener != null)
                    {
                        itemClickListener.onCollect(getAdapterPosition());
                    }
                    break;
                default:
                    if (itemClickListener != null)
                    {
                        itemClickListener.onItemClick(v, getAdapterPosition());
                    }
                    break;
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener)
    {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_list_live_item, parent, false);
        return new ContentViewHolder(view, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {

        GQLiveBean bean = mData.get(position);

        // Only the exact text "true" counts as live. Both branches show the same time and differ
        // only in whether the live icon is shown.
        if(!TextUtils.isEmpty(bean.getPlaying()) && bean.getPlaying().equals("true")){
            // getStartTime is in seconds. Multiplying by 1000L as a long gives milliseconds for
            // Date without int overflow, e.g. 1,600,000,000 becomes 1,600,000,000,000.
            holder.tvMatchTime.setText( Utils.dateHmFormat.format(new Date(bean.getStartTime() *1000L)));
            holder.imgLive.setVisibility(View.VISIBLE);
        }else{
            holder.tvMatchTime.setText( Utils.dateHmFormat.format(new Date(bean.getStartTime() *1000L)));
            holder.imgLive.setVisibility(View.GONE);
        }

        holder.tvLeague.setText(bean.getEventName());

        holder.tvVs.setText(TextUtils.isEmpty(bean.getTitle1()) ? "" : bean.getTitle1());

        // Holders are reused, so channel views left from the previous match are removed before new
        // ones are added.
        holder.llChannel.removeAllViews();
        if (!ListUtils.isEmpty(bean.getMchannel())) {
            int i =0;
            for (GQLiveBean.Channel channel : bean.getMchannel()) {
                // The counter is raised before the check, so the third channel sees i = 3 and ends
                // the loop, leaving at most two channels.
                i++;
                if (i > 2) break; // 只显示两个数据

                // Inflated without a parent, so the XML root's layout params are dropped and the
                // LinearLayout applies its default params on addView.
                TextView tvChannel = (TextView) mInflater.inflate(R.layout.widget_channel_text_view, null);
                tvChannel.setPadding(5, 0, 5, 0);
                tvChannel.setText(channel.getCnName());
                // The channel URL is kept in the view's tag, so code holding the view can read it
                // back.
                tvChannel.setTag(channel.getUrl());
                holder.llChannel.addView(tvChannel);
            }
        }

        // Set on every bind, because a recycled holder still carries the previous row's checked
        // state.
        holder.ctvCollection.setChecked(bean.isCollected());
    }


    @Override
    public long getHeaderId(int position) {//修改此处以调整HeaderId
        // Neighbouring rows with the same id share one header, and the header text comes from
        // getHeadName of the row at the position passed to the header bind.
        return mData.get(position).getHeadId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.layout_list_live_item_head, parent, false);
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract; the header
        // holder keeps no fields of its own.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The title view is looked up on every bind, since the plain holder keeps no view
        // references.
        TextView textView = holder.itemView.findViewById(R.id.tv_title);
        textView.setText(mData.get(position).getHeadName());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
