/*
 * Shows a paged, pull-to-refresh list of recorded videos grouped under sticky day headers,
 * filtered by the class string and the event id kept through setType/getType. Tapping a row sends
 * a view-count request for it and at once opens its link, either in an in-app web page or through
 * any app that handles the URL. The collect button toggles the row's collected state once the
 * server accepts the request. Requests are built per tag in onTaskLoading and handled per tag in
 * onTaskFinish, and the state they share is pageNum, hasMore, currentOpIndex and mBeen, the list
 * the adapter draws from.
 */
package com.zendedex.ccav5.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendedex.ccav5.R;
import com.zendedex.ccav5.activity.GQUserLoginActivity;
import com.zendedex.ccav5.adapter.GQRecordDataAdapter;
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
 * Description: 录像
 */

public class FragmentRecord extends BaseFragment implements SwipeRefreshLoadLayout.OnRefreshListener, SwipeRefreshLoadLayout.LoadMoreListener {

  /**
   * Paged list of recorded videos under sticky day headers. Tags TASK_INIT and TASK_MORE load the
   * first and next pages, TASK_COLLECTION toggles collected state (targetType 3), and 281 records a
   * view when a row is opened.
   */
  @Override
  protected int setContentLayout() {
    return R.layout.layout_fragment_tab3;
  }

  @BindView(R.id.recycler_swipe)
  SwipeRefreshLoadLayout mRefreshLayout;
  @BindView(R.id.recycler_data)
  RecyclerView mRecyclerView;
  @BindView(R.id.tv_empty)
  TextView emptyView;
  private GQRecordDataAdapter mAdapter;

  /**
   * Flat list of rows shared with the adapter, changed only in place and followed by a notify
   * call; each row carries its day header id and name.
   */
  private List<GQLiveBean> mBeen = new ArrayList<>();

  /**
   * Set from whether the last page returned rows; loadMore only asks for another page while it is
   * true.
   */
  private boolean hasMore;
  /**
   * Next page to request: reset to 1 on refresh and advanced by one after each page with rows.
   */
  private int pageNum = 1;
  /**
   * Shared by the first-page and next-page requests; its parameters are cleared before each build.
   */
  private RequestBean initBean = new RequestBean("https://api.sportsapp.example/api/v2/video-list", Method.GET);

  /**
   * Row used by both the collect and view-count requests and by the collect result handler; it is
   * set just before either task starts.
   */
  private int currentOpIndex = 0;
  private RequestBean collectBean = new RequestBean("https://api.sportsapp.example/api/v2/user-view", Method.POST);

  private String currentClassStr;

  /**
   * Sent as class1 with every list request.
   */
  public FragmentRecord(String currentClass) {
    this.currentClassStr = currentClass;
  }

  // 系统重建页面时用无参构造，分类和赛事从保存的状态读回
  public FragmentRecord() {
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
    mAdapter = new GQRecordDataAdapter(context, mBeen);
  }

  @Override
  protected void initView(View view) {
    ButterKnife.bind(this, view);
    initListener();
    mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context));
    // The header decoration is given the same adapter that is then set on the list, since it reads
    // header ids from it.
    mRecyclerView.addItemDecoration(new StickyRecyclerHeadersDecoration(mAdapter));
    mRecyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
    mRefreshLayout.setOnRefreshListener(this);
    mRefreshLayout.setLoadMoreListener(this);
    mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(context, R.color.app_main_color));
    mRecyclerView.setAdapter(mAdapter);
    // Loads the first page once the view is ready; later reloads come from onRefresh.
    newTask(Constants.TASK_INIT);
  }

  private void initListener() {
    //获取用户的选择
    final String systemData = getActivity().getSharedPreferences("save_system",Context.MODE_PRIVATE)
            .getString("systemData","");
    mAdapter.setOnItemClickListener(new GQRecordDataAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, int pos) {
        if (pos>-1) {
          // 直播跳转
          currentOpIndex = pos;
          newTask(281);

          // The link opens right away, without waiting for the view-count result.
          if (!TextUtils.isEmpty(systemData)&&systemData.equals("1")){
            // 链接跳转
            IntentUtils.gotoWebOriginActivity(
                    getContext(),
                    mBeen.get(pos).getvTitle(),
                    mBeen.get(pos).getFromUrl());
          } else {
            Intent intent = new Intent();
            //意图动作
            intent.setAction("android.intent.action.VIEW");
            try {
              // Uri.parse throws NullPointerException on a null URL, and startActivity throws
              // ActivityNotFoundException when no app handles the link; both end in a short toast.
              intent.setData(Uri.parse(mBeen.get(pos).getFromUrl()));
              startActivity(intent);
            } catch (ActivityNotFoundException | NullPointerException e) {
              ToastUtils.toastShort(R.string.text_no_app_for_link);
            }
          }
        }
      }

      @Override
      public void onCollect(int pos) {
        // Without a signed-in user the login screen opens with request code 1 and no collect
        // request is sent.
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
      // The first-page request carries no page parameter; pageNum is still reset to 1 so that a
      // first page with rows moves it to 2 for the next load-more.
      pageNum = 1;
      initBean.addParams("partinfo", "2");
      initBean.addParams("event_id", getType());
      initBean.addParams("class1", currentClassStr);
      return request(initBean);
    } else if (tag == Constants.TASK_MORE) {
      initBean.clearPrams();
      // Sends the counter as advanced by the last page that returned rows.
      initBean.addParams("page", String.valueOf(pageNum));
      initBean.addParams("partinfo", "2");
      initBean.addParams("event_id", getType());
      initBean.addParams("class1", currentClassStr);
      return request(initBean);
    } else if (tag == Constants.TASK_COLLECTION) {
      collectBean.clearPrams();
      collectBean.addParams("action", "addView");
      collectBean.addParams("cat", "1");
      // TASK_COLLECTION and 281 share collectBean and currentOpIndex, and each clears the
      // parameters before use.
      collectBean.addParams("targetType", "3");
      collectBean.addParams("target_id", mBeen.get(currentOpIndex).getId());
      return request(collectBean);
    } else if (tag == 281) {
      // 直播跳转时统计次数
      collectBean.clearPrams();
      collectBean.addParams("action", "addView");
      // Differs from the collect request only in cat: 2 here, 1 for collecting.
      collectBean.addParams("cat", "2");
      collectBean.addParams("targetType", "3");
      collectBean.addParams("target_id", mBeen.get(currentOpIndex).getId());
      return request(collectBean);
    }
    return super.onTaskLoading(tag);
  }

  @Override
  public void onTaskFinish(int tag, Object object) {
    super.onTaskFinish(tag, object);
    // Both indicators stop after every tag, including the view-count request and failures.
    mRefreshLayout.setRefreshing(false);
    mRefreshLayout.setLoadMore(false);
    ResultParse parse = new ResultParse(object);
    if (parse.isSuccess()) {
      if (tag == Constants.TASK_INIT) {
        GQLiveDataBean dataBean = parse.parseGQLiveDataBean();
        // If parsing yields nothing the old rows stay, and hasMore is judged from them.
        if (dataBean!=null) {
          mBeen.clear();
          if (!ListUtils.isEmpty(dataBean.getData())) {
            for (GQLiveDataBean.LiveData liveData : dataBean.getData()) {
              int size = liveData.getData().size();
              for (int i=0; i<size; i++) {
                GQLiveBean liveBean = liveData.getData().get(i);
                // Stamps each row with its day group's sequence and name so the sticky headers
                // group rows by day.
                liveBean.setHeadId(liveData.getInfo().getDaySeq());
                liveBean.setHeadName(liveData.getInfo().getdName());
                mBeen.add(liveBean);
              }
            }
          }
          mAdapter.notifyDataSetChanged();
        }
        // Example: the first page returns 12 rows, so hasMore becomes true and pageNum goes from 1
        // to 2.
        hasMore = !ListUtils.isEmpty(mBeen);
        if (hasMore) {
          pageNum++;
        }
        emptyView.setVisibility(ListUtils.isEmpty(mBeen)?View.VISIBLE:View.GONE);
      } else if (tag == Constants.TASK_MORE) {
        GQLiveDataBean dataBean = parse.parseGQLiveDataBean();
        List<GQLiveBean> been = new ArrayList<>();
        if (dataBean!=null) {
          // Start of the appended range; with 12 rows shown and 10 returned, 10 items are inserted
          // at position 12.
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
        // A page with no rows stops further load-more calls and leaves pageNum unchanged.
        hasMore = !ListUtils.isEmpty(been);
        if (hasMore) {
          pageNum++;
        }
      } else if (tag == Constants.TASK_COLLECTION) {
        GQLiveBean bean = mBeen.get(currentOpIndex);
        // The collected flag is flipped locally on success; the response body is not read for it.
        bean.setCollected(!bean.isCollected());
        mAdapter.notifyItemChanged(currentOpIndex);
      }
    } else {
      // A failure of any tag, including the view-count request, shows the server message; a
      // successful 281 changes nothing on screen.
      ToastUtils.toastShort(parse.getMsg());
    }
  }

  @Override
  public void onRefresh() {
    newTask(Constants.TASK_INIT);
  }

  @Override
  public void loadMore() {
    // The hasMore check stops requests once a page comes back empty.
    if (hasMore) {
      newTask(Constants.TASK_MORE);
    }
  }
}
