/*
 * Shows live matches in a RecyclerView with sticky group headers, one row per GQLiveBean in the
 * list passed in. Rows are inflated in onCreateViewHolder and filled in onBindViewHolder; headers
 * are drawn from the same list through each bean's head id and head name, so neighbouring beans
 * with one head id share a header. The list is held by reference, so the caller must notify the
 * adapter after changing it. Clicks on a row or its collect toggle go through ContentViewHolder to
 * the OnItemClickListener present when that holder was built.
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

public class GQLiveDataAdapter extends RecyclerView.Adapter<GQLiveDataAdapter.ContentViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder>{
    private OnItemClickListener mItemClickListener = null;
    private Context mContext;
    private List<GQLiveBean> mData;
    private LayoutInflater mInflater;

    public GQLiveDataAdapter(Context context, List<GQLiveBean> been){
        this.mContext = context;
        this.mData = been;
        this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Holders copy the listener when created, so it should be set before rows are first laid out;
     * holders made earlier keep the old value, which may be null.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        mItemClickListener = listener;
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_list_live_item, parent, false);
        return new ContentViewHolder(view, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        GQLiveBean bean = mData.get(position);

        // Only the exact string "true" counts as playing; both branches print the same start time,
        // and the flag only decides whether the live icon shows.
        if(!TextUtils.isEmpty(bean.getPlaying()) && bean.getPlaying().equals("true")){
            // Start time is in seconds; multiplying by 1000L turns it into the milliseconds Date
            // expects, e.g. 90 becomes 90000, and the long literal makes the product long.
            holder.tvMatchTime.setText(Utils.dateHmFormat.format(new Date(bean.getStartTime()*1000L)));
            holder.imgLive.setVisibility(View.VISIBLE);
        }else{
            holder.tvMatchTime.setText(Utils.dateHmFormat.format(new Date(bean.getStartTime()*1000L)));
            holder.imgLive.setVisibility(View.GONE);
        }

        holder.tvLeague.setText(bean.getEventName());

        // A null or empty first title is shown as an empty string.
        holder.tvVs.setText(TextUtils.isEmpty(bean.getTitle1())?"":bean.getTitle1());

        // A recycled holder still carries the channel labels of the row it showed before, so they
        // are removed before new ones are added.
        holder.llChannel.removeAllViews();

        if(!ListUtils.isEmpty(bean.getMchannel())){
            // index counts channels seen so far, and the break on the third stops the loop, so
            // four channels show only the first two.
            int index = 0;
            for(GQLiveBean.Channel m_channel : bean.getMchannel()){
                index++;
                if(index > 2) break;
                // Inflated with a null parent, so the layout root's layout params are dropped and
                // the LinearLayout applies its defaults on addView.
                TextView mTextView = (TextView) mInflater.inflate(R.layout.widget_channel_text_view, null);
                mTextView.setPadding(5,0,5,0);
                mTextView.setText(m_channel.getCnName());
                // The channel URL is kept on the label's tag for whoever reads the view later;
                // this adapter never reads it back.
                mTextView.setTag(m_channel.getUrl());
                holder.llChannel.addView(mTextView);
            }
        }else {
            // With no channels, a single placeholder label with no tag is shown instead.
            TextView mTextView = (TextView) mInflater.inflate(R.layout.widget_channel_text_view, null);
            mTextView.setPadding(5,0,5,0);
            mTextView.setText("等待更新");
            holder.llChannel.addView(mTextView);
        }

        holder.ctvCollection.setChecked(bean.isCollected());
    }

    @Override
    public long getHeaderId(int position) {
        // Positions past the end map to header id 0 rather than throwing.
        return position >= mData.size() ? 0 : mData.get(position).getHeadId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass wrapping the
        // inflated header layout.
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_list_live_item_head, parent, false)){};
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView tvTitle = holder.itemView.findViewById(R.id.tv_title);
        // The title comes from whichever bean sits at the asked position, so every bean with one
        // head id should carry the same head name.
        tvTitle.setText(mData.get(position).getHeadName());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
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

        public ContentViewHolder(View contentView, OnItemClickListener listener) {
            super(contentView);
            // Binding must come first, because ctvCollection stays null until ButterKnife fills it
            // on the next call.
            ButterKnife.bind(this, contentView);
            this.itemClickListener = listener;
            contentView.setOnClickListener(this);
            ctvCollection.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The row root and the collect toggle share this handler; any id other than the
            // toggle's is treated as a row click.
            switch (v.getId()){
                case R.id.ctv_collection:
                    if(null != itemClickListener){
                        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while a row is
                        // being removed or before a pending layout; listeners receive that value
                        // unchecked.
                        itemClickListener.onCollect(getAdapterPosition());
                    }
                    break;
                default:
                    if(null != itemClickListener){
                        itemClickListener.onItemClick(v, getAdapterPosition());
                    }
                    break;
            }
        }
    }

    /**
     * Both callbacks receive adapter positions into the list given to the constructor.
     */
    public interface OnItemClickListener{
        void onCollect(int position);
        void onItemClick(View v, int position);
    }
}
