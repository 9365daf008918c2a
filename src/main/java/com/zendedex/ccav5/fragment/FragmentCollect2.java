/*
 * Lists collected items of target type 3, page by page, with pull-to-refresh, load-more and a
 * collect toggle on each row. The same task tags run through onTaskLoading, which fills a reused
 * RequestBean, and onTaskFinish, which updates mBeen, pageNum, hasMore and the adapter. Tapping a
 * row opens its source page in a web screen with no login check. Toggling a row's collect state
 * does require a login.
 */
package com.zendedex.ccav5.fragment;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.zendedex.ccav5.R;
import com.zendedex.ccav5.activity.GQUserLoginActivity;
import com.zendedex.ccav5.adapter.GQRecordDataAdapter;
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

public class FragmentCollect2 extends BaseFragment {

    /**
     * Package-private so the binding class can set and clear these views.
     */
    @BindView(R.id.recycler_swipe)
    SwipeRefreshLoadLayout mRefreshLayout;

    @BindView(R.id.recycler_data)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_empty)
    TextView emptyView;


    /**
     * Shared with GQRecordDataAdapter; edited in place with clear and addAll, so the adapter keeps
     * the same list.
     */
    private List<GQLiveBean> mBeen = new ArrayList<>();
    private GQRecordDataAdapter mAdapter;

    /**
     * Requested page for TASK_MORE; TASK_INIT resets it to 1 and each non-empty page moves it up
     * by one.
     */
    private int pageNum = 1;
    /**
     * Gates load-more: it stays false until rows arrive and turns false again after an empty page.
     */
    private boolean hasMore;

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_collection_2;
    }

    @Override
    protected void initData() {
        // Must exist before initView, which attaches it and registers its listener.
        mAdapter = new GQRecordDataAdapter(context, mBeen);
    }

    @Override
    protected void initView(View view) {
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
                // Gestures made while hasMore is false are dropped without a request.
                if (hasMore) newTask(Constants.TASK_MORE);
            }
        });

        mAdapter.setOnItemClickListener(new GQRecordDataAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int pos) {
                // Rows whose URL is null or empty open nothing; title1 and fromUrl are passed to
                // the web screen.
                if (pos > -1) {
                    GQLiveBean gqLiveBean = mBeen.get(pos);
                    if (!TextUtils.isEmpty(gqLiveBean.getFromUrl()))
                        IntentUtils.gotoWebOriginActivity(context, gqLiveBean.getTitle1(), gqLiveBean.getFromUrl());
                }
            }

            @Override
            public void onCollect(int pos) {
                if (LoginUtility.isLogin()) {
                    // The request and its result handler both read this index, so it is set before
                    // the task starts.
                    currentOpIndex = pos;
                    newTask(Constants.TASK_COLLECTION);
                } else {
                    IntentUtils.gotoActivityWithRequest(context, GQUserLoginActivity.class, 1);
                }
            }
        });
    }

    // Task tags: TASK_INIT loads the first page, TASK_MORE the next page, TASK_COLLECTION toggles
    // the collect state
    @Override
    public Object onTaskLoading(int tag) {
        // Starting from page 1 on each TASK_INIT lets a refresh discard whatever pages were loaded
        // before.
        if (tag == Constants.TASK_INIT) {
            initBean.clearPrams();
            initBean.addParams("cat", "1");
            initBean.addParams("action", "listView");
            initBean.addParams("targetType", "3");
            pageNum = 1;
            initBean.addParams("page", String.valueOf(pageNum));
            return request(initBean);
        } else if (tag == Constants.TASK_MORE) {
            // Cleared before reuse so no parameter from the previous list request is carried over.
            initBean.clearPrams();
            initBean.addParams("page", String.valueOf(pageNum));
            initBean.addParams("cat", "1");
            initBean.addParams("action", "listView");
            initBean.addParams("targetType", "3");
            return request(initBean);
        } else if (tag == Constants.TASK_COLLECTION) {
            collectBean.clearPrams();
            collectBean.addParams("action", "addView");
            collectBean.addParams("cat", "1");
            collectBean.addParams("targetType", "3");
            // The id comes from the row recorded by onCollect.
            collectBean.addParams("target_id", mBeen.get(currentOpIndex).getId());
            return request(collectBean);
        }
        return super.onTaskLoading(tag);
    }

    @Override
    public void onTaskFinish(int tag, Object object) {
        super.onTaskFinish(tag, object);
        // Stopped before the success check so a failed response does not leave a spinner running.
        mRefreshLayout.setRefreshing(false);
        mRefreshLayout.setLoadMore(false);
        ResultParse parse = new ResultParse(object);
        // A failed result changes nothing but shows the server message.
        if (!parse.isSuccess()) {
            ToastUtils.toastShort(parse.getMsg());
            return;
        }
        if (tag == Constants.TASK_INIT) {
            // Example: 8 rows on page 1 give hasMore true and pageNum 2; 0 rows leave pageNum 1,
            // set hasMore false and show the empty view.
            mBeen.clear();
            List<GQLiveBean> temp = JSONParse.getGson()
                    .fromJson(String.valueOf(parse.getBody()), new TypeToken<List<GQLiveBean>>() {
                    }.getType());
            if (!ListUtils.isEmpty(temp)) mBeen.addAll(temp);
            hasMore = !ListUtils.isEmpty(mBeen);
            if (hasMore) pageNum++;
            mAdapter.notifyDataSetChanged();
            emptyView.setVisibility(ListUtils.isEmpty(mBeen) ? View.VISIBLE : View.GONE);
        } else if (tag == Constants.TASK_MORE) {
            List<GQLiveBean> temp = JSONParse.getGson()
                    .fromJson(String.valueOf(parse.getBody()), new TypeToken<List<GQLiveBean>>() {
                    }.getType());
            // Read before appending, so with 20 rows and 4 new ones the adapter is told about
            // positions 20 to 23.
            int startPosition = mBeen.size();
            if (!ListUtils.isEmpty(temp)) mBeen.addAll(temp);
            if (!ListUtils.isEmpty(temp))
                mAdapter.notifyItemRangeInserted(startPosition, temp.size());
            // Paging ends at the first empty page; pageNum is not advanced then.
            hasMore = !ListUtils.isEmpty(temp);
            if (hasMore) pageNum++;
        } else if (tag == Constants.TASK_COLLECTION) {
            // On success the row's collect flag is flipped locally and that single item is
            // rebound.
            GQLiveBean bean = mBeen.get(currentOpIndex);
            bean.setCollected(!bean.isCollected());
            mAdapter.notifyItemChanged(currentOpIndex);
        }
    }

    /**
     * GET request for both list tasks; collectBean uses the same endpoint with POST.
     */
    private RequestBean initBean = new RequestBean("http://www.sportsapp.example/api/v2/user-view", Method.GET);
    /**
     * Index of the row whose collect button was last tapped; 0 before any tap.
     */
    private int currentOpIndex = 0;
    private RequestBean collectBean = new RequestBean("http://www.sportsapp.example/api/v2/user-view", Method.POST);
}
