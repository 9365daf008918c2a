/*
 * Lists a channel's playing apps by name. A tap reads the systemData flag that MainActivity saved
 * in the save_system preferences and opens the app's url either in an in-app web page titled
 * mTitle or in an outside app.
 */
package com.zendedex.ccav5.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendedex.ccav5.R;
import com.zendedex.ccav5.bean.GQLiveBean;
import com.zendedex.ccav5.utils.IntentUtils;

import java.util.List;

/**
 * 频道播放软件列表适配器，点击打开该软件的链接
 */
public class GQChannelSoftAdapter extends RecyclerView.Adapter<GQChannelSoftAdapter.ContentViewHolder>{
    private Context mContext;
    private List<GQLiveBean.Soft> mData;
    private LayoutInflater mInflater;
    /**
     * Title for the in-app web page; null until setTitle is called.
     */
    private String mTitle;

    public GQChannelSoftAdapter(Context context, List<GQLiveBean.Soft> been){
        this.mContext = context;
        this.mData = been;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_list_soft_item, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        holder.tvName.setText(mData.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // mData is the list passed to the constructor, not a copy; a null list fails here.
        return mData.size();
    }

    class ContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView tvName;

        public ContentViewHolder(View contentView) {
            super(contentView);
            tvName = contentView.findViewById(R.id.tv_name);
            contentView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's current position, so the url belongs to the row
            // tapped even after earlier rows move.
            String url = mData.get(getAdapterPosition()).getUrl();
            // 与频道一样：systemData 为 "1" 时用内置网页打开，否则交给其他应用
            String systemData = mContext.getSharedPreferences("save_system", Context.MODE_PRIVATE)
                    .getString("systemData", "");
            // Only the exact text "1" picks the in-app page: "" (nothing saved yet), "0" or "null"
            // all go to an outside app.
            if (!TextUtils.isEmpty(systemData) && systemData.equals("1")) {
                IntentUtils.gotoWebOriginActivity(mContext, mTitle, url);
            } else {
                IntentUtils.gotoWebOutside(mContext, url);
            }
        }
    }
}
