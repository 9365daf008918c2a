/*
 * Lists the download items of one channel, showing store, name and password for each, with a
 * fallback text when the password is empty. Tapping an item's layout reads a saved setting and
 * opens the item's URL either inside the app under the shared title or outside it. The row
 * position passed to the constructor is kept, and holder clicks report that value.
 */
package com.zendedex.ccav5.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendedex.ccav5.R;
import com.zendedex.ccav5.bean.GQLiveBean;
import com.zendedex.ccav5.utils.IntentUtils;

import java.util.List;

/**
 * 直播下载 子选项列表适配器
 */

public class GQDownItemAdapter extends RecyclerView.Adapter<GQDownItemAdapter.ContentViewHolder>
{

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemClickListener mItemClickListener = null;
    private List<GQLiveBean.DownItem> mData;
    /**
     * Position of the parent channel row. Holder clicks report this same value for every item in
     * the list.
     */
    private int ItemPos;
    private String Title;
    public GQDownItemAdapter(Context context, List<GQLiveBean.DownItem> data,int ItemPos,String Title){
        this.mContext = context;
        this.mData = data;
        this.ItemPos = ItemPos;
        this.Title = Title;
        this.mInflater = LayoutInflater.from(mContext);
    }

    class ContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.id_down_sore)
        TextView tvStore;
        @BindView(R.id.id_down_name)
        TextView tvName;
        @BindView(R.id.id_down_pwd)
        TextView tvPwd;
        @BindView(R.id.id_down_layout)
        LinearLayout layout;

        private OnItemClickListener itemClickListener;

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
                itemClickListener.onItemClick(v,ItemPos);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener)
    {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_list_video_down, parent, false);
        // The listener here comes only from setOnItemClickListener. When it is null, a tap on the
        // row outside the layout does nothing.
        return new ContentViewHolder(view, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder,final int position) {
        GQLiveBean.DownItem bean = mData.get(position);

        holder.tvStore.setText( TextUtils.isEmpty(bean.getStore()) ? "" : bean.getStore());
        holder.tvName.setText(TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());
        // An empty or null password shows the fallback text instead of a blank.
        holder.tvPwd.setText(TextUtils.isEmpty(bean.getUrlPwd()) ? "无" : bean.getUrlPwd());
        // A new click listener is attached on each bind. The final position captured here picks
        // the item whose URL is opened.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The setting is read at click time, not at bind time, so a change to it also
                // applies to rows already on screen.
                SharedPreferences mPreferences = mContext.getSharedPreferences("save_system", Context.MODE_PRIVATE);
                String systemData = mPreferences.getString("systemData","");

                // Only the exact string "1" selects the in-app web page. A missing key (which
                // defaults to empty) or any other value opens the URL outside the app.
                if(!TextUtils.isEmpty(systemData) && systemData.equals("1"))
                {
                    IntentUtils.gotoWebOriginActivity(mContext,Title,mData.get(position).getUrl());
                }
                else
                {
                    IntentUtils.gotoWebOutside(mContext, mData.get(position).getUrl());
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return mData.size();
    }
}
