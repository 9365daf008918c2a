/*
 * Shows a paged, pull-to-refresh list of live matches grouped under sticky day headers, filtered
 * by the class string given at construction and the event id kept through setType/getType.
 * onTaskLoading builds the request for each tag, and onTaskFinish parses the result for that tag
 * and updates mBeen and the adapter. mBeen is the one list the adapter draws from, so it is
 * changed in place and each change is followed by a matching adapter notify call. pageNum and
 * hasMore carry the paging state from one refresh or load-more to the next.
 */
package com.zendedex.ccav5.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendedex.ccav5.R;
import com.zendedex.ccav5.activity.GQMatchInfoActivity;
import com.zendedex.ccav5.activity.GQUserLoginActivity;
import com.zendedex.ccav5.adapter.GQLiveDataAdapter;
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
 * Description: 直播
 */

public class FragmentLive extends BaseFragment implements SwipeRefreshLoadLayout.OnRefreshListener, SwipeRefreshLoadLayout.LoadMoreListener {

  /**
   * Paged list of live matches under sticky day headers. Tag TASK_INIT loads page 1 (from initView
   * and onRefresh), TASK_MORE appends the next page (from loadMore), and TASK_COLLECTION toggles
   * the collected state of one row.
   */
  @Override
  protected int setContentLayout() {
    return R.layout.layout_fragment_tab2;
  }

  @BindView(R.id.recycler_swipe)
  SwipeRefreshLoadLayout mRefreshLayout;
  @BindView(R.id.recycler_data)
  RecyclerView mRecyclerView;
  @BindView(R.id.tv_empty)
  TextView emptyView;
  /**
   * Must exist before initView runs, because initListener registers callbacks on it and the header
   * decoration is built from it.
   */
  private GQLiveDataAdapter mAdapter;

  /**
   * Flat list of rows shared with the adapter; each row carries its day header id and name so the
   * sticky headers can group consecutive rows.
   */
  private List<GQLiveBean> mBeen = new ArrayList<>();

  /**
   * True when the last loaded page returned at least one row; loadMore asks for another page only
   * while it is set.
   */
  private boolean hasMore;
  /**
   * Number of the next page to request: reset to 1 on refresh and advanced by one after each page
   * that returned rows.
   */
  private int pageNum = 1;
  /**
   * Reused for both first-page and next-page requests; its parameters are cleared before each use
   * so values from the other request do not carry over.
   */
  private RequestBean initBean = new RequestBean("https://api.sportsapp.example/api/v2/live-list", Method.GET);

  /**
   * Position of the row whose collect button was pressed, read again both when the request is
   * built and when its result arrives.
   */
  private int currentOpIndex = 0;
  private RequestBean collectBean = new RequestBean("https://api.sportsapp.example/api/v2/user-view", Method.POST);

  private String currentClassStr;

  /**
   * Sent as class1 with every list request.
   */
  public FragmentLive(String currentClass) {
    this.currentClassStr = currentClass;
  }

  // 系统重建页面时用无参构造，分类和赛事从保存的状态读回
  public FragmentLive() {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState != null) {
      currentClassStr = savedInstanceState.getString("class1");
      setType(savedInstanceState.getString("event_id"));
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString("class1", currentClassStr);
    outState.putString("event_id", getType());
  }

  @Override
  protected void initData() {
    mAdapter = new GQLiveDataAdapter(context, mBeen);
  }

  @Override
  protected void initView(View view) {
    ButterKnife.bind(this, view);
    initListener();
    mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context));
    // The sticky header decoration reads header ids from the adapter, so it gets the same adapter
    // instance that is then set on the list.
    mRecyclerView.addItemDecoration(new StickyRecyclerHeadersDecoration(mAdapter));
    mRecyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
    mRefreshLayout.setOnRefreshListener(this);
    mRefreshLayout.setLoadMoreListener(this);
    mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(context, R.color.app_main_color));
    mRecyclerView.setAdapter(mAdapter);
    // Loads page 1 as soon as the view is ready; later reloads come from onRefresh.
    newTask(Constants.TASK_INIT);
  }

  private void initListener() {
    mAdapter.setOnItemClickListener(new GQLiveDataAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, int pos) {
        // Negative positions are ignored before mBeen is indexed.
        if (pos>-1) {
          // 跳转到比赛详情
          Intent intent = new Intent(context, GQMatchInfoActivity.class);
          intent.putExtra("Id", mBeen.get(pos).getId());
          // TargetType 1 is the same value sent as targetType in this screen's collect request.
          intent.putExtra("TargetType", 1);
          startActivity(intent);
        }
      }

      @Override
      public void onCollect(int pos) {
        // Collecting needs a signed-in user; otherwise the login screen is opened with request
        // code 1 and nothing is toggled.
        if (LoginUtility.isLogin()) {
          // 收藏
          currentOpIndex = pos;
          newTask(Constants.TASK_COLLECTION);
        } else {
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
    if (tag == Constants.TASK_INIT) {
      initBean.clearPrams();
      // A refresh always restarts at page 1, dropping whatever pageNum earlier load-more calls
      // reached.
      pageNum = 1;
      initBean.addParams("page", String.valueOf(pageNum));
      initBean.addParams("event_id", getType());
      initBean.addParams("class1", currentClassStr);
      return request(initBean);
    } else if (tag == Constants.TASK_MORE) {
      initBean.clearPrams();
      // Uses the pageNum already advanced by the previous page that returned rows, for example 2
      // after the first page.
      initBean.addParams("page", String.valueOf(pageNum));
      initBean.addParams("event_id", getType());
      initBean.addParams("class1", currentClassStr);
      return request(initBean);
    } else if (tag == Constants.TASK_COLLECTION) {
      collectBean.clearPrams();
      collectBean.addParams("action", "addView");
      collectBean.addParams("cat", "1");
      collectBean.addParams("targetType", "1");
      // The id is looked up through currentOpIndex when the request is built, so that index must
      // still point at the tapped row.
      collectBean.addParams("target_id", mBeen.get(currentOpIndex).getId());
      return request(collectBean);
    }
    return super.onTaskLoading(tag);
  }

  @Override
  public void onTaskFinish(int tag, Object object) {
    super.onTaskFinish(tag, object);
    // Both the refresh and load-more indicators are stopped for every tag and every outcome,
    // including collect requests and failures.
    mRefreshLayout.setRefreshing(false);
    mRefreshLayout.setLoadMore(false);
    ResultParse parse = new ResultParse(object);
    if (parse.isSuccess()) {
      if (tag == Constants.TASK_INIT) {
        GQLiveDataBean dataBean = parse.parseGQLiveDataBean();
        // When parsing yields nothing the old rows stay, and hasMore below is judged from them.
        if (dataBean!=null) {
          mBeen.clear();
          if (!ListUtils.isEmpty(dataBean.getData())) {
            for (GQLiveDataBean.LiveData liveData : dataBean.getData()) {
              int size = liveData.getData().size();
              for (int i=0; i<size; i++) {
                GQLiveBean liveBean = liveData.getData().get(i);
                // Each row is stamped with its day group's sequence and name so the sticky headers
                // group rows by day.
                liveBean.setHeadId(liveData.getInfo().getDaySeq());
                liveBean.setHeadName(liveData.getInfo().getdName());
                mBeen.add(liveBean);
              }
            }
          }
          mAdapter.notifyDataSetChanged();
        }
        // Example: page 1 returns 20 rows, so hasMore becomes true and pageNum goes from 1 to 2
        // for the next load-more.
        hasMore = !ListUtils.isEmpty(mBeen);
        if (hasMore) {
          pageNum++;
        }
        emptyView.setVisibility(ListUtils.isEmpty(mBeen)?View.VISIBLE:View.GONE);
      } else if (tag == Constants.TASK_MORE) {
        GQLiveDataBean dataBean = parse.parseGQLiveDataBean();
        List<GQLiveBean> been = new ArrayList<>();
        if (dataBean!=null) {
          // Start position of the appended rows, so only the new range is notified; with 20 rows
          // shown and 15 returned, 15 items are inserted at position 20.
          int historySize = mBeen.size();
          if (!ListUtils.isEmpty(dataBean.getData())) {
            for (GQLiveDataBean.LiveData liveData : dataBean.getData()) {
              int size = liveData.getData().size();
              for (int i=0; i<size; i++) {
                GQLiveBean liveBean = liveData.getData().get(i);
                liveBean.setHeadId(liveData.getInfo().getDaySeq());
                liveBean.setHeadName(liveData.getInfo().getdName());
                been.add(liveBean);
              }
            }
            if (!ListUtils.isEmpty(been)) {
              mBeen.addAll(been);
              mAdapter.notifyItemRangeInserted(historySize, been.size());
            }
          }
        }
        // A page with no rows turns hasMore off, stopping further load-more calls, and leaves
        // pageNum where it was.
        hasMore = !ListUtils.isEmpty(been);
        if (hasMore) {
          pageNum++;
        }
      } else if (tag == Constants.TASK_COLLECTION) {
        GQLiveBean bean = mBeen.get(currentOpIndex);
        // On success the collected flag is flipped locally instead of being read from the
        // response.
        bean.setCollected(!bean.isCollected());
        mAdapter.notifyItemChanged(currentOpIndex);
      }
    } else {
      // A failure of any tag shows the server message and leaves the list and the paging state
      // unchanged.
      ToastUtils.toastShort(parse.getMsg());
    }
  }

  @Override
  public void onRefresh() {
    newTask(Constants.TASK_INIT);
  }

  @Override
  public void loadMore() {
    // Without this check a scroll to the end would keep requesting pages after an empty one.
    if (hasMore) {
      newTask(Constants.TASK_MORE);
    }
  }
}
