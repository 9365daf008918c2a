/*
 * Shows a paged, pull-to-refresh list of videos grouped under sticky day headers, and lets a
 * logged-in user mark a row. Every request goes through newTask with a tag. onTaskLoading builds
 * that tag's parameters and sends the request, and onTaskFinish parses the result and updates the
 * shared list mBeen, the adapter that draws it, pageNum and hasMore. initView and onRefresh send
 * tag TASK_INIT, loadMore sends TASK_MORE, and the adapter's collect callback sends
 * TASK_COLLECTION.
 */
package com.zendedex.ccav5.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendedex.ccav5.R;
import com.zendedex.ccav5.activity.GQUserLoginActivity;
import com.zendedex.ccav5.activity.GQVideoInfoActivity;
import com.zendedex.ccav5.adapter.GQVideoDataAdapter;
import com.zendedex.ccav5.app.BaseFragment;
import com.zendedex.ccav5.app.LoginUtility;
import com.zendedex.ccav5.app.RequestBean;
import com.zendedex.ccav5.bean.GQLiveBean;
import com.zendedex.ccav5.bean.GQLiveDataBean;
import com.zendedex.ccav5.constant.Constants;
import com.zendedex.ccav5.http.Method;
import com.zendedex.ccav5.http.ResultParse;
import com.zendedex.ccav5.library.utils.ListUtils;
import com.zendedex.ccav5.ui.DividerItemDecoration;
import com.zendedex.ccav5.ui.WrapContentLinearLayoutManager;
import com.zendedex.ccav5.ulib.swiperefreshload.SwipeRefreshLoadLayout;
import com.zendedex.ccav5.utils.IntentUtils;
import com.zendedex.ccav5.utils.ToastUtils;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint check is silenced because of the constructor that takes an argument; the no-argument
 * constructor, together with onSaveInstanceState and onCreate, carries the category filter across
 * recreation.
 */
@SuppressLint("ValidFragment")
public class FragmentVideo extends BaseFragment implements SwipeRefreshLoadLayout.OnRefreshListener,
        SwipeRefreshLoadLayout.LoadMoreListener{
    /**
     * Built in initData over mBeen itself, so changes to mBeen reach the screen only through the
     * notify calls in onTaskFinish.
     */
    private GQVideoDataAdapter mAdapter;

    @BindView(R.id.recycler_swipe)
    SwipeRefreshLoadLayout mRefreshLayout;

    @BindView(R.id.recycler_data)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_empty)
    TextView emptyView;

    /**
     * Flat rows in display order, each stamped with its group's header id and name for the sticky
     * header decoration; positions from the adapter index into this list.
     */
    private List<GQLiveBean> mBeen = new ArrayList<>();
    /**
     * Page sent with a tag TASK_MORE request. Tag TASK_INIT resets it to 1, and a result that
     * brought items moves it on.
     */
    private int pageNum = 1;
    /**
     * True when the last load brought items (the whole list for tag TASK_INIT, the new page for
     * TASK_MORE). loadMore sends nothing while it is false.
     */
    private boolean hasMore;

    /**
     * Shared by TASK_INIT and TASK_MORE; its parameters are cleared and rebuilt before every send,
     * so nothing from an earlier page carries over.
     */
    private RequestBean initBean = new RequestBean("https://www.videoapp.example/api/v2/video-list", Method.GET);

    /**
     * Position of the item a tag TASK_COLLECTION request refers to. It is read again when the
     * result arrives, so it must still point at the same row then.
     */
    private int currentOpIndex = 0;
    /**
     * POST request used only for tag TASK_COLLECTION, also cleared before each use.
     */
    private RequestBean collectBean = new RequestBean("https://www.videoapp.example/api/v2/user-view", Method.POST);

    @Override
    protected int setContentLayout() {
        return R.layout.layout_fragment_tab4;
    }

    /**
     * Category filter sent as class1 with every list request; set by the constructor or read back
     * from saved state, and null if neither supplied it.
     */
    private String currentClassStr;

    public FragmentVideo(String currentClassStr){
        this.currentClassStr = currentClassStr;
    }

    // 系统重建页面时用无参构造，分类和赛事从保存的状态读回
    public FragmentVideo(){
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated fragment gets a bundle; a new one keeps what its constructor set.
        if (savedInstanceState != null) {
            currentClassStr = savedInstanceState.getString("class1");
            setType(savedInstanceState.getString("event_id"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreate.
        outState.putString("class1", currentClassStr);
        outState.putString("event_id", getType());
    }

    @Override
    protected void initData() {
        // Must exist before initView, which attaches the click listener and the header decoration
        // to it.
        mAdapter = new GQVideoDataAdapter(context, mBeen);
    }

    @Override
    protected void initView(View view) {
        // Binding comes first because every view field used below is null until then.
        ButterKnife.bind(this, view);

        initListener();

        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new StickyRecyclerHeadersDecoration(mAdapter));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));

        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setLoadMoreListener(this);
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(context, R.color.app_main_color));

        mRecyclerView.setAdapter(mAdapter);
        // The first load starts as soon as the views are ready; onTaskFinish stops the spinner.
        newTask(Constants.TASK_INIT);
    }

    private void initListener() {
        mAdapter.setOnItemClickListener(new GQVideoDataAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // A negative position opens nothing.
                if (pos > -1){
                    Intent intent = new Intent(context, GQVideoInfoActivity.class);
                    // The id is passed as a string; the other two extras are fixed values for this
                    // list.
                    intent.putExtra("Id", ""+mBeen.get(pos).getId());
                    intent.putExtra("TargetType", 2);
                    intent.putExtra("CurrentIndex", 1);

                    startActivity(intent);
                }
            }

            @Override
            public void onCollect(int pos) {
                if (LoginUtility.isLogin()) {
                    // Remembered here because both the loading and the finishing step of tag
                    // TASK_COLLECTION read it.
                    currentOpIndex = pos;
                    newTask(Constants.TASK_COLLECTION);
                } else {
                    // When the user is not logged in, the login screen opens with request code 1
                    // and nothing is marked.
                    IntentUtils.gotoActivityWithRequest(context, GQUserLoginActivity.class, 1);
                }
            }
        });
    }

    @Override
    public void onTaskStart(int tag) {
        super.onTaskStart(tag);
    }

    @Override
    public Object onTaskLoading(int tag) {
        Object object;
        // Called for each tag sent through newTask; the value returned here is what onTaskFinish
        // receives as object.
        if (tag == Constants.TASK_INIT) {
            initBean.clearPrams();
            //初始化请求为第一页
            pageNum = 1;
            initBean.addParams("page", "1");
            initBean.addParams("event_id", getType());
            initBean.addParams("partinfo", "1");
            initBean.addParams("class1", currentClassStr);

            object = request(initBean);
        } else if (tag == Constants.TASK_MORE) {
            initBean.clearPrams();
            // pageNum is one past the last page that brought rows, for example 2 after a first
            // load that had rows.
            initBean.addParams("page", String.valueOf(pageNum));
            initBean.addParams("event_id", getType());
            initBean.addParams("partinfo", "1");
            initBean.addParams("class1", currentClassStr);

            object = request(initBean);
        } else if (tag == Constants.TASK_COLLECTION){
            collectBean.clearPrams();
            collectBean.addParams("action", "addView");
            collectBean.addParams("cat", "1");
            collectBean.addParams("targetType", "2");
            // Reads the row chosen in onCollect, so mBeen must not shrink between the tap and this
            // step.
            collectBean.addParams("target_id", mBeen.get(currentOpIndex).getId());

            object = request(collectBean);
        } else {
            // Tags this class does not handle go to the base class.
            object = super.onTaskLoading(tag);
        }

        return object;
    }

    @Override
    public void onTaskFinish(int tag, Object object) {
        super.onTaskFinish(tag, object);

        // Both spinners stop for every tag, including failed requests.
        mRefreshLayout.setRefreshing(false);
        mRefreshLayout.setLoadMore(false);
        ResultParse parse = new ResultParse(object);
        // On failure only the message is shown; the list, pageNum and hasMore keep their values.
        if (!parse.isSuccess()){//数据请求失败
            ToastUtils.toastShort(parse.getMsg());
        } else if (tag == Constants.TASK_INIT) {
            GQLiveDataBean dataBean = parse.parseGQLiveDataBean();

            if (dataBean != null) {
                //每次刷新前线清空原先所有数据
                mBeen.clear();
                // Each group's items are flattened in order and stamped with that group's day
                // sequence and name; for example, groups of 3 and 2 items give 5 rows, and the
                // first 3 fall under the first header.
                if (!ListUtils.isEmpty(dataBean.getData())){
                    for (GQLiveDataBean.LiveData liveData : dataBean.getData()){
                        int size = liveData.getData().size();
                        for (int i = 0; i < size; i++){
                            GQLiveBean liveBean = liveData.getData().get(i);
                            liveBean.setHeadId(liveData.getInfo().getDaySeq());
                            liveBean.setHeadName(liveData.getInfo().getdName());
                            mBeen.add(liveBean);
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
            // Also computed when dataBean is null, in which case it reflects the rows still on
            // screen from before.
            hasMore = !ListUtils.isEmpty(mBeen);
            if (hasMore) {
                // A first load with rows moves pageNum from 1 to 2, so the next TASK_MORE asks for
                // page 2.
                pageNum++;
            }
            // Only this tag updates the empty text; TASK_MORE leaves it as it is.
            emptyView.setVisibility(ListUtils.isEmpty(mBeen) ? View.VISIBLE : View.GONE);

        } else if (tag == Constants.TASK_MORE) {
            GQLiveDataBean dataBean = parse.parseGQLiveDataBean();
            List<GQLiveBean> beenList = new ArrayList<>();//每次刷新数据总集合

            if (dataBean != null) {
                // The size before appending is the first inserted position: with 10 rows and 4 new
                // ones, positions 10 to 13 are announced.
                int start = mBeen.size();

                if (!ListUtils.isEmpty(dataBean.getData())){
                    for (GQLiveDataBean.LiveData liveData : dataBean.getData()){
                        int size = liveData.getData().size();
                        for (int i = 0; i < size; i++){
                            GQLiveBean liveBean = liveData.getData().get(i);
                            liveBean.setHeadId(liveData.getInfo().getDaySeq());
                            liveBean.setHeadName(liveData.getInfo().getdName());
                            beenList.add(liveBean);
                        }
                    }

                    if(!ListUtils.isEmpty(beenList)) {
                        //用于添加到目前集合
                        mBeen.addAll(beenList);
                        mAdapter.notifyItemRangeInserted(start, beenList.size());
                    }
                }
            }
            // An empty or unparsed page sets hasMore to false, so loadMore stops sending until a
            // refresh finds rows again.
            hasMore = !ListUtils.isEmpty(beenList);
            if (hasMore) {
                pageNum++;
            }
        } else if (tag == Constants.TASK_COLLECTION){
            // On a successful reply the row's mark is toggled locally, and only that row is
            // redrawn.
            GQLiveBean bean = mBeen.get(currentOpIndex);
            bean.setCollected(!bean.isCollected());

            mAdapter.notifyItemChanged(currentOpIndex);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh starts again from page 1 and replaces every row.
        newTask(Constants.TASK_INIT);
    }

    @Override
    public void loadMore() {
        // Skipped while the last load brought nothing.
        if (hasMore) {
            newTask(Constants.TASK_MORE);
        }
    }
}
