/*
 * Shows a paged, swipe-refreshable list of GQLiveBean rows and lets a logged-in user open a row or
 * flip its collected state. Every network call goes through newTask: its tag picks the request
 * built in onTaskLoading and the branch run in onTaskFinish. The adapter shares the list mBeen, so
 * the fragment changes it in place and then sends the matching adapter notification. pageNum and
 * hasMore carry paging state from one finished page to the next load-more request. currentOpIndex
 * carries the tapped row from onCollect into both task callbacks.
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
 * Paged list requested with cat 1 and targetType 2. Tag TASK_INIT reloads from page 1, TASK_MORE
 * appends the next page, and TASK_COLLECTION posts a collect action for one row. Results for all
 * three are handled in onTaskFinish.
 */
public class FragmentCollect3 extends BaseFragment {

    @BindView(R.id.recycler_swipe)
    SwipeRefreshLoadLayout mRefreshLayout;

    @BindView(R.id.recycler_data)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_empty)
    TextView emptyView;

    private GQVideoDataAdapter mAdapter;
    /**
     * The same instance is handed to the adapter in initData, so it is never reassigned; it
     * changes only through clear and addAll.
     */
    private List<GQLiveBean> mBeen = new ArrayList<>();

    /**
     * The page the next TASK_MORE request asks for; TASK_INIT resets it to 1, and it advances only
     * after a successful page that has rows.
     */
    private int pageNum = 1;
    /**
     * Starts false, so load-more starts no request until a successful refresh that returns rows
     * sets it.
     */
    private boolean hasMore;

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_collection_3;
    }

    @Override
    protected void initData() {
        mAdapter = new GQVideoDataAdapter(context, mBeen);
    }

    @Override
    protected void initView(View view) {
        // Binding must run first because every following line dereferences the bound view fields.
        ButterKnife.bind(this, view);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(context, R.color.app_main_color));
        // mAdapter comes from initData and must already exist, since initListener below also
        // dereferences it.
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
                // After a page comes back empty, hasMore is false and the load-more gesture starts
                // no request.
                if (hasMore) {
                    newTask(Constants.TASK_MORE);
                }
            }
        });

        mAdapter.setOnItemClickListener(new GQVideoDataAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Negative positions are ignored; the detail screen receives the row id and
                // targetType 2.
                if(pos > -1){
                    if(LoginUtility.isLogin()){
                        Intent i = new Intent(context, GQMatchInfoActivity.class);
                        i.putExtra("Id", mBeen.get(pos).getId());
                        i.putExtra("TargetType", 2);
                        startActivity(i);
                    }else {
                        IntentUtils.gotoLoginActivity(context);
                    }
                }
            }

            @Override
            public void onCollect(int pos) {
                if(LoginUtility.isLogin()){
                    // Stored in a field because onTaskLoading and onTaskFinish both read it, and
                    // they reach the same bean only if the list is not replaced or reordered in
                    // between.
                    currentOpIndex = pos;
                    newTask(Constants.TASK_COLLECTION);
                }else{
                    IntentUtils.gotoActivityWithRequest(context, GQUserLoginActivity.class, 1);
                }
            }
        });
    }

    /**
     * Both request beans are reused across tasks, so each branch below clears their params before
     * adding new ones.
     */
    private RequestBean initBean = new RequestBean("http://www.app.example/api/v2/user-view", Method.GET);
    private int currentOpIndex;
    private RequestBean collectBean = new RequestBean("http://www.app.example/api/v2/user-view", Method.POST);

    @Override
    public Object onTaskLoading(final int tag) {
        if (tag == Constants.TASK_INIT) {
            initBean.clearPrams();
            initBean.addParams("cat","1");
            initBean.addParams("action","listView");
            initBean.addParams("targetType","2");
            // Reset before it is written into the params, so a refresh asks for page 1 even after
            // several load-more pages.
            pageNum = 1;
            initBean.addParams("page", String.valueOf(pageNum));
            return request(initBean);

        } else if (tag == Constants.TASK_MORE) {
            initBean.clearPrams();
            // Uses the page left by the last successful page: after a refresh that returned rows
            // it is 2, and after one more non-empty page it is 3.
            initBean.addParams("page", String.valueOf(pageNum));
            initBean.addParams("cat","1");
            initBean.addParams("action","listView");
            initBean.addParams("targetType","2");
            return request(initBean);

        }else if (tag == Constants.TASK_COLLECTION) {
            collectBean.clearPrams();
            collectBean.addParams("action", "addView");
            collectBean.addParams("cat","1");
            collectBean.addParams("targetType", "2");
            collectBean.addParams("target_id", mBeen.get(currentOpIndex).getId());
            return request(collectBean);
        }
        // Tags not handled here go to BaseFragment's handling.
        return super.onTaskLoading(tag);
    }

    @Override
    public void onTaskFinish(int tag, Object result) {
        super.onTaskFinish(tag, result);
        // Both indicators are cleared for every tag, failures included.
        mRefreshLayout.setRefreshing(false);
        mRefreshLayout.setLoadMore(false);

        ResultParse res = new ResultParse(result);
        // On failure only a toast appears; the list, pageNum and hasMore stay as they were, so the
        // next load-more asks for the same page again.
        if (!res.isSuccess()) {
            ToastUtils.toastShort(res.getMsg());

        } else if (tag == Constants.TASK_INIT) {
            // A successful refresh replaces the whole list, even when the new body holds no rows.
            mBeen.clear();
            List<GQLiveBean> lists = JSONParse.getGson().fromJson(String.valueOf(res.getBody()), new TypeToken<List<GQLiveBean>>() {
            }.getType());
            if (!ListUtils.isEmpty(lists)) {
                mBeen.addAll(lists);
            }
            // Here hasMore depends on whether the list has any rows. For example, 20 rows set it
            // true and move pageNum to 2, while zero rows leave pageNum at 1 and show the empty
            // view.
            hasMore = !ListUtils.isEmpty(mBeen);
            if (hasMore) {
                pageNum++;
            }
            mAdapter.notifyDataSetChanged();
            emptyView.setVisibility(ListUtils.isEmpty(mBeen) ? View.VISIBLE : View.GONE);

        } else if (tag == Constants.TASK_MORE) {
            List<GQLiveBean> lists = JSONParse.getGson().fromJson(String.valueOf(res.getBody()), new TypeToken<List<GQLiveBean>>() {
            }.getType());
            // Taken before addAll so the inserted range begins after the old rows: with 20 rows
            // and a page of 10, positions 20 to 29 are announced.
            int startIndex = mBeen.size();
            if (!ListUtils.isEmpty(lists)) {
                mBeen.addAll(lists);
            }
            if (!ListUtils.isEmpty(lists)) {
                mAdapter.notifyItemRangeInserted(startIndex, lists.size());
            }
            hasMore = !ListUtils.isEmpty(lists);
            if (hasMore) {
                pageNum++;
            }

        }else if (tag == Constants.TASK_COLLECTION) {
            // The flag is flipped locally only after the server reports success, and only that row
            // is redrawn.
            GQLiveBean bean = mBeen.get(currentOpIndex);
            bean.setCollected(!bean.isCollected());
            mAdapter.notifyItemChanged(currentOpIndex);
        }

    }

}
