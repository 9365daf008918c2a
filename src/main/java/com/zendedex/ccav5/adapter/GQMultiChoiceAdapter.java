/*
 * Shows GQTitleBean names in a RecyclerView and paints only the row at selectIndex in the main
 * color; every other row uses the normal text color. A click is only reported to
 * OnItemClickListener with the row's adapter position. The adapter never moves the highlight
 * itself, so the caller must call setSelectIndex to change it.
 */
package com.zendedex.ccav5.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendedex.ccav5.R;
import com.zendedex.ccav5.bean.GQTitleBean;

import java.util.List;

/**
 * 单选分类项(GQMultiChoiceView 弹出列表)适配器，选中项用主色显示
 */
public class GQMultiChoiceAdapter extends RecyclerView.Adapter<GQMultiChoiceAdapter.ContentViewHolder>{
    /**
     * Starts at 0, so the first row is highlighted before any call. An index outside the list
     * highlights no row.
     */
    private int selectIndex = 0;
    private OnItemClickListener mItemClickListener = null;
    private Context mContext;
    private List<GQTitleBean> mData;
    private LayoutInflater mInflater;

    public GQMultiChoiceAdapter(Context context, List<GQTitleBean> been){
        this.mContext = context;
        // The caller's list is kept, not copied, so later changes to it show after a notify call.
        this.mData = been;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        // Rebinds every row, so the old highlighted row is repainted in the normal color along
        // with the new one.
        this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        mItemClickListener = listener;
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_list_multi_choice_item, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        holder.tvName.setText(mData.get(position).getTitleName());
        holder.tvName.setTextColor(ContextCompat.getColor(mContext,
                position == selectIndex ? R.color.app_main_color : R.color.app_text));
    }

    @Override
    public int getItemCount() {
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
            if(null != mItemClickListener){
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is being
                // removed or the data is changing, so listeners can receive -1.
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public interface OnItemClickListener{
        void onItemClick(View v, int position);
    }
}
