/*
 * Shows a swipe-refreshable, paged list of video records and lets a logged-in user open a row's
 * match page or toggle its collected flag. Refresh, load-more and collect gestures call newTask
 * with a tag, and the same tag picks the branch in onTaskLoading, which builds and sends the
 * request, and in onTaskFinish, which applies the result to mBeen and notifies the adapter. mBeen
 * is the list given to the adapter at construction, so it is only cleared and appended, never
 * reassigned. pageNum, hasMore and currentOpIndex carry state between callbacks.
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
import com.zendedex.ccav5.adapter.GQVideoDataAdapter;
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
 * Paged list of viewed items with targetType 2, shown with GQVideoDataAdapter. Tag TASK_INIT
 * reloads from page 1, tag TASK_MORE appends the next page, and tag TASK_COLLECTION sends a collect
 * request for one row.
 */
public class FragmentHistory3 extends BaseFragment {
    @BindView(R.id.recycler_swipe)
    SwipeRefreshLoadLayout mRefreshLayout;
    @BindView(R.id.recycler_data)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_empty)
    TextView emptyView;
    /**
     * Created in initData; initView calls methods on it, so initData has to run before initView.
     */
    private GQVideoDataAdapter mAdapter;
    /**
     * Cleared on a reload and appended on load-more; the click listener indexes it by adapter
     * position.
     */
    private List<GQLiveBean> mBeen = new ArrayList<>();
    /**
     * Page the next list request sends: reset to 1 on TASK_INIT and advanced only after a
     * non-empty page, e.g. after page 1 loads it is 2, so load-more asks for page 2, then 3.
     */
    private int pageNum = 1;
    /**
     * Stays false until a page comes back with rows; while false, load-more sends nothing.
     */
    private boolean hasMore;
    /**
     * GET request shared by both list tasks; its params are cleared before each use so values from
     * the previous request do not carry over.
     */
    private RequestBean initBean = new RequestBean("http://www.sportsfeed.example/api/v2/user-view", Method.GET);

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_history_3;
    }

    @Override
    protected void initData() {
        mAdapter = new GQVideoDataAdapter(context, mBeen);
    }

    @Override
    protected void initView(View view) {
        // Must run before the view calls below, because the @BindView fields stay null until the
        // binding assigns them.
        ButterKnife.bind(this, view);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(context, R.color.app_main_color));
        mRecyclerView.setAdapter(mAdapter);
        initListener();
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
                // Once a page has come back empty, the gesture sends no request past the end.
                if (hasMore)
                    newTask(Constants.TASK_MORE);
            }
        });

        mAdapter.setOnItemClickListener(new GQVideoDataAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // A position of -1 means no row is bound.
                if (pos > -1) {
                    // Only a logged-in user can open the match page; the row's id and target type
                    // 2 are passed as the "Id" and "TargetType" extras.
                    if (LoginUtility.isLogin()) {
                        Intent intent = new Intent(context, GQMatchInfoActivity.class);
                        intent.putExtra("Id", mBeen.get(pos).getId());
                        intent.putExtra("TargetType", 2);
                        startActivity(intent);
                    } else
                        IntentUtils.gotoLoginActivity(context);
                }
            }

            @Override
            public void onCollect(int pos) {

                // The row index is stored so both task callbacks know which row to send and
                // update; a logged-out user goes to the login screen with request code 1 instead.
                if (LoginUtility.isLogin()) {
                    currentOpIndex = pos;
                    newTask(Constants.TASK_COLLECTION);
                } else
                    IntentUtils.gotoActivityWithRequest(context, GQUserLoginActivity.class, 1);
            }
        });
    }

    @Override
    public Object onTaskLoading(int tag) {

        switch (tag) {
            case Constants.TASK_INIT:
                initBean.clearPrams();
                initBean.addParams("cat", "2");
                initBean.addParams("action", "listView");
                initBean.addParams("targetType", "2");
                // Reset before it is written into the params, so a refresh always asks for page 1
                // whatever was loaded before.
                pageNum = 1;
                initBean.addParams("page", String.valueOf(pageNum));
                return request(initBean);
            case Constants.TASK_MORE:
                initBean.clearPrams();
                // Uses pageNum as onTaskFinish left it, one past the last page that returned rows.
                initBean.addParams("page", String.valueOf(pageNum));
                initBean.addParams("cat", "2");
                initBean.addParams("action", "listView");
                initBean.addParams("targetType", "2");
                return request(initBean);
            case Constants.TASK_COLLECTION:
                collectBean.clearPrams();
                collectBean.addParams("action", "addView");
                collectBean.addParams("cat", "1");
                collectBean.addParams("targetType", "2");
                // Sends the id of the row the user tapped, chosen by currentOpIndex.
                collectBean.addParams("target_id", mBeen.get(currentOpIndex).getId());
                return request(collectBean);
            default:
                return super.onTaskLoading(tag);
        }
    }

    @Override
    public void onTaskFinish(int tag, Object object) {

        super.onTaskFinish(tag, object);
        // Both indicators are stopped for every tag and outcome, so a failed request does not
        // leave a spinner running.
        mRefreshLayout.setRefreshing(false);
        mRefreshLayout.setLoadMore(false);
        ResultParse parse = new ResultParse(object);
        // On failure the server message is shown and mBeen, pageNum and hasMore stay unchanged, so
        // the next load-more asks for the same page again.
        if (!parse.isSuccess()) {
            ToastUtils.toastShort(parse.getMsg());
        } else {
            if (tag == Constants.TASK_INIT) {
                // Cleared first so a refresh replaces the rows instead of adding to them; the body
                // is then parsed by Gson into a list of beans.
                mBeen.clear();
                List<GQLiveBean> liveBeenList = JSONParse.getGson().fromJson(String.valueOf(parse.getBody()), new TypeToken<List<GQLiveBean>>() {
                }.getType());
                if (!ListUtils.isEmpty(liveBeenList)) {
                    mBeen.addAll(liveBeenList);
                }
                // Decided by whether page 1 had rows: with 10 rows hasMore is true and pageNum
                // becomes 2; with none, hasMore is false, pageNum stays 1 and the empty view is
                // shown.
                hasMore = !ListUtils.isEmpty(mBeen);
                if (hasMore)
                    pageNum++;
                // The whole list was replaced, so the whole adapter is refreshed.
                mAdapter.notifyDataSetChanged();
                emptyView.setVisibility(!ListUtils.isEmpty(mBeen) ? View.GONE : View.VISIBLE);
            } else if (tag == Constants.TASK_MORE) {
                List<GQLiveBean> liveBeenList = JSONParse.getGson().fromJson(String.valueOf(parse.getBody()), new TypeToken<List<GQLiveBean>>() {
                }.getType());
                // Size taken before appending gives the insert position, e.g. 20 rows plus 10 new
                // calls notifyItemRangeInserted(20, 10).
                int start = mBeen.size();
                if (!ListUtils.isEmpty(liveBeenList)) {
                    mBeen.addAll(liveBeenList);
                }
                if (!ListUtils.isEmpty(liveBeenList))
                    mAdapter.notifyItemRangeInserted(start, liveBeenList.size());
                // An empty page ends paging and leaves pageNum where it is.
                hasMore = !ListUtils.isEmpty(liveBeenList);
                if (hasMore)
                    pageNum++;
            } else if (tag == Constants.TASK_COLLECTION) {
                // After a successful request the local flag is flipped instead of reloading the
                // list, and only that row is redrawn.
                GQLiveBean liveBean = mBeen.get(currentOpIndex);
                liveBean.setCollected(!liveBean.isCollected());
                mAdapter.notifyItemChanged(currentOpIndex);
            }
        }
    }

    /**
     * POST request reused for each collect task; like the fields above, it is initialised when the
     * fragment is constructed, before any method runs.
     */
    private RequestBean collectBean = new RequestBean("http://www.sportsfeed.example/api/v2/user-view", Method.POST);
    /**
     * Row chosen by the last collect tap; 0 until onCollect sets it.
     */
    private int currentOpIndex = 0;
}
