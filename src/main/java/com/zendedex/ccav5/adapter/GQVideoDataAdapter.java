/*
 * Lists GQLiveBean entries with sticky section headers, using the record-item row layout and the
 * same header layout as the live list. onBindViewHolder fills in the time, event name, title and
 * collected state. Headers are grouped by each bean's head id and labelled with its head name. The
 * bean list is held by reference, and ContentViewHolder forwards row and collect-toggle clicks to
 * the listener present when the holder was created.
 */
package com.zendedex.ccav5.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendedex.ccav5.R;
import com.zendedex.ccav5.bean.GQLiveBean;
import com.zendedex.ccav5.utils.Utils;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.Date;
import java.util.List;

public class GQVideoDataAdapter extends RecyclerView.Adapter<GQVideoDataAdapter.ContentViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder>{
    private OnItemClickListener mItemClickListener = null;
    private Context mContext;
    private List<GQLiveBean> mData;
    private LayoutInflater mInflater;

    public GQVideoDataAdapter(Context context, List<GQLiveBean> been){
        this.mContext = context;
        this.mData = been;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        mItemClickListener = listener;
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_list_record_item, parent, false);
        return new ContentViewHolder(view, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        GQLiveBean bean = mData.get(position);

        // Start time in seconds is scaled to milliseconds in long arithmetic, e.g. 60 becomes
        // 60000, before Utils.dateHmFormat formats it.
        holder.tvMtime.setText(Utils.dateHmFormat.format(new Date(bean.getStartTime()*1000L)));

        holder.tvLeague.setText(bean.getEventName());

        // An absent title shows as a dash here, where the live list shows a blank.
        holder.tvTitle.setText(TextUtils.isEmpty(bean.getTitle1())?"-":bean.getTitle1());

        holder.ctvCollection.setChecked(bean.isCollected());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public long getHeaderId(int position) {
        // Header ids come straight from the bean at the position; a section gets a single header
        // only when its beans share a head id and sit next to each other.
        return mData.get(position).getHeadId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass around the
        // inflated header.
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_list_live_item_head, parent, false)){};
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView tvTitle = holder.itemView.findViewById(R.id.tv_title);
        tvTitle.setText(mData.get(position).getHeadName());
    }

    class ContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        @BindView(R.id.tv_date)
        TextView tvMtime;
        @BindView(R.id.tv_league_name)
        TextView tvLeague;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_home_team)
        TextView tvHome;
        @BindView(R.id.tv_guest_team)
        TextView tvGuest;
        @BindView(R.id.ctv_collection)
        CheckedTextView ctvCollection;

        private OnItemClickListener itemClickListener;

        public ContentViewHolder(View contentView, OnItemClickListener listener) {
            super(contentView);
            ButterKnife.bind(this, contentView);
            this.itemClickListener = listener;
            contentView.setOnClickListener(this);
            // Both the row root and the collect toggle route to onClick, which tells them apart by
            // view id.
            ctvCollection.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.ctv_collection:
                    if(null != itemClickListener){
                        // getAdapterPosition may be RecyclerView.NO_POSITION (-1) during removal
                        // or before a pending layout, and it is passed on unchecked.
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
     * Callbacks receive adapter positions into the constructor's list.
     */
    public interface OnItemClickListener{
        void onCollect(int position);
        void onItemClick(View v, int position);
    }
}
