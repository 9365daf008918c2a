/*
 * Shows a paged, swipe-refreshable list of GQLiveBean rows through a GQLiveDataAdapter and lets a
 * logged-in user open a row or flip its collected state. Each network call is started with
 * newTask: onTaskLoading builds the request for its tag and onTaskFinish applies the result. The
 * list mBeen is shared with the adapter and is changed in place, followed by the matching
 * notification. pageNum and hasMore carry paging state between pages, and currentOpIndex links a
 * collect tap to both task callbacks.
 */
package com.zendedex.ccav5.fragment;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.zendedex.ccav5.R;
import com.zendedex.ccav5.activity.GQMatchInfoActivity;
import com.zendedex.ccav5.activity.GQUserLoginActivity;
import com.zendedex.ccav5.adapter.GQLiveDataAdapter;
import com.zendedex.ccav5.app.BaseFragment;
import com.zendedex.ccav5.app.LoginUtility;
import com.zendedex.ccav5.app.RequestBean;
import com.zendedex.ccav5.bean.GQLiveBean;
import com.zendedex.ccav5.constant.Constants;
import com.zendedex.ccav5.http.Method;
import com.zendedex.ccav5.http.ResultParse;
import com.zendedex.ccav5.library.parse.JSONParse;
import com.zendedex.ccav5.library.utils.ListUtils;
import com.zendedex.ccav5.ui.DividerItemDecoration;
import com.zendedex.ccav5.ui.WrapContentLinearLayoutManager;
import com.zendedex.ccav5.ulib.swiperefreshload.SwipeRefreshLoadLayout;
import com.zendedex.ccav5.utils.IntentUtils;
import com.zendedex.ccav5.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list requested with cat 2 and targetType 1. The collect action for a row posts cat 1 with
 * targetType 1. Tags TASK_INIT, TASK_MORE and TASK_COLLECTION mean refresh, next page and collect.
 */
public class FragmentHistory1 extends BaseFragment {

    @BindView(R.id.recycler_swipe)
    SwipeRefreshLoadLayout mRefreshLayout;

    @BindView(R.id.recycler_data)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_empty)
    TextView emptyView;

    private GQLiveDataAdapter mAdapter;
    /**
     * The adapter holds this exact instance, so it is never reassigned, only cleared and refilled.
     */
    private List<GQLiveBean> mBeen = new ArrayList<>();

    /**
     * The next page to request; TASK_INIT sets it back to 1, and only a successful page with rows
     * advances it.
     */
    private int pageNum = 1;
    /**
     * Stays false until a refresh returns rows, so load-more does nothing before then.
     */
    private boolean hasMore;

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_history_1;
    }

    @Override
    protected void initData() {
        mAdapter = new GQLiveDataAdapter(context, mBeen);
    }

    @Override
    protected void initView(View view) {
        // Must precede the lines below, which all use the bound views.
        ButterKnife.bind(this, view);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(context, R.color.app_main_color));
        mRecyclerView.setAdapter(mAdapter);
        initListener();
        // The first load runs as soon as the view is set up; pull-to-refresh sends the same tag.
        newTask(Constants.TASK_INIT);
    }

    private void initListener() {
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLoadLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                newTask(Constants.TASK_INIT);
            }
        });

        mRefreshLayout.setLoadMoreListener(new SwipeRefreshLoadLayout.LoadMoreListener() {
            @Override
            public void loadMore() {
                // Once a page returns no rows this flag is false and further load-more gestures
                // send nothing.
                if (hasMore) {
                    newTask(Constants.TASK_MORE);
                }
            }
        });

        mAdapter.setOnItemClickListener(new GQLiveDataAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // The detail screen receives the row id with targetType 1; negative positions do
                // nothing.
                if(pos > -1){
                    if(LoginUtility.isLogin()){
                        Intent i = new Intent(context, GQMatchInfoActivity.class);
                        i.putExtra("Id", mBeen.get(pos).getId());
                        i.putExtra("TargetType", 1);
                        startActivity(i);
                    }else {
                        IntentUtils.gotoLoginActivity(context);
                    }
                }
            }

            @Override
            public void onCollect(int pos) {
                if(LoginUtility.isLogin()){
                    // onTaskLoading and onTaskFinish both read this index, so the list must keep
                    // the same rows in between for them to act on one bean.
                    currentOpIndex = pos;
                    newTask(Constants.TASK_COLLECTION);
                }else{
                    IntentUtils.gotoActivityWithRequest(context, GQUserLoginActivity.class, 1);
                }
            }
        });
    }

    /**
     * The two beans are shared across calls, which is why every branch clears their params first.
     */
    private RequestBean initBean = new RequestBean("http://www.app.example/api/v2/user-view", Method.GET);
    private int currentOpIndex;
    private RequestBean collectBean = new RequestBean("http://www.app.example/api/v2/user-view", Method.POST);

    @Override
    public Object onTaskLoading(final int tag) {
        if (tag == Constants.TASK_INIT) {
            initBean.clearPrams();
            initBean.addParams("cat","2");
            initBean.addParams("action","listView");
            initBean.addParams("targetType","1");
            // Set before building the params, so a refresh always asks for page 1.
            pageNum = 1;
            initBean.addParams("page", String.valueOf(pageNum));
            return request(initBean);

        } else if (tag == Constants.TASK_MORE) {
            initBean.clearPrams();
            // Sends the page left by the last success: 2 after a refresh with rows, 3 after one
            // more page with rows.
            initBean.addParams("page", String.valueOf(pageNum));
            initBean.addParams("cat","2");
            initBean.addParams("action","listView");
            initBean.addParams("targetType","1");
            return request(initBean);

        }else if (tag == Constants.TASK_COLLECTION) {
            collectBean.clearPrams();
            collectBean.addParams("action", "addView");
            collectBean.addParams("cat","1");
            collectBean.addParams("targetType", "1");
            // The row id comes from the current list at the index saved by onCollect.
            collectBean.addParams("target_id", mBeen.get(currentOpIndex).getId());
            return request(collectBean);
        }
        return super.onTaskLoading(tag);
    }

    @Override
    public void onTaskFinish(int tag, Object result) {
        super.onTaskFinish(tag, result);
        // Both indicators stop whatever the tag or outcome.
        mRefreshLayout.setRefreshing(false);
        mRefreshLayout.setLoadMore(false);

        ResultParse res = new ResultParse(result);
        // A failure only shows the message; paging state is untouched, so the same page is
        // requested again later.
        if (!res.isSuccess()) {
            ToastUtils.toastShort(res.getMsg());

        } else if (tag == Constants.TASK_INIT) {
            mBeen.clear();
            List<GQLiveBean> lists = JSONParse.getGson().fromJson(String.valueOf(res.getBody()), new TypeToken<List<GQLiveBean>>() {
            }.getType());
            if (!ListUtils.isEmpty(lists)) {
                mBeen.addAll(lists);
            }
            // After a refresh, hasMore reflects whether any row arrived: 15 rows make it true and
            // pageNum 2, while none keep pageNum 1 and reveal the empty view.
            hasMore = !ListUtils.isEmpty(mBeen);
            if (hasMore) {
                pageNum++;
            }
            mAdapter.notifyDataSetChanged();
            emptyView.setVisibility(ListUtils.isEmpty(mBeen) ? View.VISIBLE : View.GONE);

        } else if (tag == Constants.TASK_MORE) {
            List<GQLiveBean> lists = JSONParse.getGson().fromJson(String.valueOf(res.getBody()), new TypeToken<List<GQLiveBean>>() {
            }.getType());
            // Recorded before appending: with 15 rows and 15 new ones, positions 15 to 29 are
            // announced as inserted.
            int startIndex = mBeen.size();
            if (!ListUtils.isEmpty(lists)) {
                mBeen.addAll(lists);
            }
            if (!ListUtils.isEmpty(lists)) {
                mAdapter.notifyItemRangeInserted(startIndex, lists.size());
            }
            // One empty page is enough to stop further paging.
            hasMore = !ListUtils.isEmpty(lists);
            if (hasMore) {
                pageNum++;
            }

        }else if (tag == Constants.TASK_COLLECTION) {
            GQLiveBean bean = mBeen.get(currentOpIndex);
            // The local flag is toggled only after a successful reply, and only that row is
            // redrawn.
            bean.setCollected(!bean.isCollected());
            mAdapter.notifyItemChanged(currentOpIndex);
        }

    }

}
