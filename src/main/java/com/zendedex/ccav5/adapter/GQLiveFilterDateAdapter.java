/*
 * Shows a strip of selectable date cells, one per GQLiveFilterDateBean, with the cell at
 * selectIndex drawn as checked. The owner moves the selection through setSelectIndex, which
 * redraws every cell. Clicks are only reported through onItemClickListener, so the listener must
 * call setSelectIndex itself for the highlight to move. A selectIndex of -1 means no explicit
 * choice, and the cell whose day sequence is 0 is then shown checked.
 */
package com.zendedex.ccav5.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.zendedex.ccav5.R;
import com.zendedex.ccav5.bean.GQLiveFilterDateBean;

import java.util.List;

public class GQLiveFilterDateAdapter extends RecyclerView.Adapter<GQLiveFilterDateAdapter.ContentViewHolder>{
    /**
     * Position of the highlighted cell, or -1 for none; it starts at the first cell.
     */
    private int selectIndex = 0;
    private onItemClickListener mItemClickListener = null;
    private Context mContext;
    private List<GQLiveFilterDateBean> mData;
    private LayoutInflater mInflater;

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        // A full refresh is used because both the previously checked cell and the new one change
        // appearance.
        this.notifyDataSetChanged();
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public GQLiveFilterDateAdapter(Context context, List<GQLiveFilterDateBean> been){
        this.mContext = context;
        this.mData = been;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Holders keep the listener they were created with, so setting it later does not reach cells
     * already built.
     */
    public void setOnItemClickListener(onItemClickListener listener){
        mItemClickListener = listener;
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_grid_weekday_filter_item, parent, false);
        return new ContentViewHolder(view, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        GQLiveFilterDateBean entity = mData.get(position);
        boolean checked = false;

            // Worked cases for a day-0 cell at position 0: selectIndex 0 checks it and paints it
            // white; selectIndex -1 checks it but, since -1 differs from 0, paints it in the app
            // main colour; selectIndex 3 leaves it unchecked in the main colour. Other cells are
            // white when checked and default_date otherwise.
            checked = -1 != selectIndex && selectIndex == position;
            if(selectIndex == -1 && entity.getDaySeq() == 0){
                checked = true;
            }
            if(selectIndex !=  position && entity.getDaySeq() == 0 ){
                holder.cbName.setTextColor(ContextCompat.getColor(mContext, R.color.app_main_color));
            }else{
                if(checked){
                    holder.cbName.setTextColor(Color.WHITE);
                }else{
                    holder.cbName.setTextColor(ContextCompat.getColor(mContext, R.color.default_date));
                }
            }

        holder.cbName.setChecked(checked);

        holder.cbName.setText(entity.getdName());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private CheckBox cbName;
        private onItemClickListener itemClickListener;

        public ContentViewHolder(View contentView, onItemClickListener listener) {
            super(contentView);

            cbName = contentView.findViewById(R.id.cb_name);
            this.itemClickListener = listener;
            contentView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(null != itemClickListener){
                itemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public interface onItemClickListener{
        void onItemClick(View v, int position);
    }
}
