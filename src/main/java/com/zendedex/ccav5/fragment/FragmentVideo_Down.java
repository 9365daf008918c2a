/*
 * Lists the download channels of the live item handed over through getTransmitBean, showing a
 * fixed empty text when there are none; the list is filled once in initData and is never reloaded.
 */
package com.zendedex.ccav5.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendedex.ccav5.R;
import com.zendedex.ccav5.adapter.GQDownAdapter;
import com.zendedex.ccav5.app.BaseFragment;
import com.zendedex.ccav5.bean.GQLiveBean;
import com.zendedex.ccav5.library.utils.ListUtils;
import com.zendedex.ccav5.ui.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

//频道下载
public class FragmentVideo_Down extends BaseFragment implements GQDownAdapter.OnItemClickListener{
    private GQDownAdapter mAdapter;

    @BindView(R.id.recycler_data)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    private List<GQLiveBean.Channel> mBeen = new ArrayList<>();

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_video;
    }

    @Override
    protected void initData() {
        // Cleared first so that a repeated initData does not append a second copy.
        mBeen.clear();
        mBeen.addAll(getTransmitBean().getLiveBean().getDown());
        // The item's title1 is passed to the adapter along with the channels.
        mAdapter = new GQDownAdapter(context, mBeen, getTransmitBean().getLiveBean().getTitle1());
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);

        // Relies on initData having run first, both for the filled list and for the adapter set
        // below.
        if (!ListUtils.isEmpty(mBeen)) {
            tvEmpty.setVisibility(View.GONE);
        } else {
            tvEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText("暂无下载");
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(View view, int pos) {
    }
}
