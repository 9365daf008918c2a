/*
 * Shows the home tab: a banner of focus news that can turn on its own, above a list of live
 * matches grouped under sticky day headers, with pull-to-refresh and an avatar that opens the
 * drawer. Network work goes through the BaseFragment task hooks: a tag passed to newTask selects
 * the request built in onTaskLoading and the branch of onTaskFinish that parses the result and
 * updates the views. Click handlers store what a later request needs (the banner category and id,
 * or the tapped row) in fields before a task starts, so those fields are shared between the
 * listeners and both task steps. Opening a match or video from the banner and collecting a row
 * need a logged-in user; otherwise the login screen opens.
 */
package com.zendedex.ccav5.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.zendedex.ccav5.MainActivity;
import com.zendedex.ccav5.R;
import com.zendedex.ccav5.activity.GQMatchInfo2Activity;
import com.zendedex.ccav5.activity.GQUserLoginActivity;
import com.zendedex.ccav5.activity.GQVideoInfoActivity;
import com.zendedex.ccav5.adapter.GQIndexBannerHolderView;
import com.zendedex.ccav5.adapter.GQIndexLiveAdapter;
import com.zendedex.ccav5.app.BaseFragment;
import com.zendedex.ccav5.app.LoginUtility;
import com.zendedex.ccav5.app.RequestBean;
import com.zendedex.ccav5.bean.GQIndexBannerBean;
import com.zendedex.ccav5.bean.GQIndexBean;
import com.zendedex.ccav5.bean.GQLiveBean;
import com.zendedex.ccav5.constant.Constants;
import com.zendedex.ccav5.http.Method;
import com.zendedex.ccav5.http.ResultParse;
import com.zendedex.ccav5.library.parse.JSONParse;
import com.zendedex.ccav5.library.utils.ListUtils;
import com.zendedex.ccav5.ui.DividerItemDecoration;
import com.zendedex.ccav5.ui.GQConvenientBanner;
import com.zendedex.ccav5.ui.GQScrollView;
import com.zendedex.ccav5.utils.IntentUtils;
import com.zendedex.ccav5.utils.ToastUtils;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FragmentTab1 extends BaseFragment {


    @BindView(R.id.iv_icon)
    CircleImageView civIcon;
    @BindView(R.id.recycler_swipe)
    SwipeRefreshLayout baseRefresh;
    @BindView(R.id.banner_index)
    GQConvenientBanner bannerIndex;
    @BindView(R.id.recycler_data)
    RecyclerView recyclerLive;
    @BindView(R.id.scrollView)
    GQScrollView mScrollView;

    /**
     * Set once the banner has its holder creator and page list; after that, loads only notify the
     * banner of changes.
     */
    private boolean isInitBanner = false;

    /**
     * This same list object goes to the banner on the first load, so later loads refill it in
     * place instead of replacing it.
     */
    private List<GQIndexBannerBean> mIndexNewsBeen = new ArrayList<>();

    private GQIndexLiveAdapter liveAdapter;
    /**
     * Flattened rows of all live groups, shared with liveAdapter; its indexes are the positions
     * used by item clicks and collect requests.
     */
    private List<GQLiveBean> liveBeen = new ArrayList<>();

    /**
     * Id of the banner item last opened; TASK_QUERY sends it as the id parameter.
     */
    private String queryId;
    /**
     * Category of the last clicked banner. 1 opens match info, 2 and 3 open video info. Tag
     * TASK_QUERY also reads it to pick the show URL.
     */
    private int currentTargetType;

    /**
     * Row whose collect request is running. Both the loading and the finish step for tag
     * TASK_COLLECTION read it.
     */
    private int currentOpIndex = 0;

    private RequestBean initBean = new RequestBean("http://www.sportsapp.example/api/v2/index", Method.GET);
    private RequestBean collectBean = new RequestBean("http://www.sportsapp.example/api/v2/user-view", Method.POST);
    /**
     * Rebuilt on each TASK_QUERY because its URL depends on currentTargetType.
     */
    private RequestBean queryBean = null;

    /**
     * Result of the last TASK_QUERY; the whole bean is passed to the match info screen.
     */
    private GQLiveBean currentLiveBean;

    @Override
    protected int setContentLayout() {
        return R.layout.layout_fragment_tab1;
    }

    @Override
    protected void initData() {
        // initView puts this adapter on the list and initListener attaches its click listener, so
        // it has to exist before the view is set up.
        liveAdapter = new GQIndexLiveAdapter(context, liveBeen);
    }

    @Override
    protected void initView(View view) {
        // Binding comes first: every view field used below stays null until ButterKnife.bind fills
        // it.
        ButterKnife.bind(this, view);
        // A logged-in user gets their own icon, with the default head if it fails to load;
        // otherwise the default head is shown.
        if (LoginUtility.isLogin()) {
            Glide.with(this).load(LoginUtility.getLoginUser().getUserIcon()).error(R.mipmap.ic_default_head).into(civIcon);
        } else {
            Glide.with(this).load(R.mipmap.ic_default_head).into(civIcon);
        }
        initListener();
        baseRefresh.setColorSchemeColors(ContextCompat.getColor(context, R.color.app_main_color));
        recyclerLive.setAdapter(liveAdapter);
        bannerIndex.setManualPageable(true);
        bannerIndex.setPageIndicator(new int[]{R.mipmap.ic_indicator_normal, R.mipmap.ic_indicator_focused}).setPageIndicatorAlign(GQConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        recyclerLive.setLayoutManager(new LinearLayoutManager(context));
        recyclerLive.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        // The sticky header decoration takes its headers from liveAdapter; onTaskFinish sets a
        // head id and head name on each row for it.
        recyclerLive.addItemDecoration(new StickyRecyclerHeadersDecoration(liveAdapter));
        recyclerLive.setFocusable(false);
        recyclerLive.setClickable(false);

        // Tag TASK_INIT loads the index page. Pull-to-refresh reuses the same tag.
        newTask(Constants.TASK_INIT);

    }

    private void initListener() {

        // The cast needs the host context to be MainActivity; with any other host, a tap throws
        // ClassCastException.
        civIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) context).switchDrawer();
            }
        });
        bannerIndex.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes mIndexNewsBeen, which is the list given to the banner, so it
                // matches the page shown.
                GQIndexBannerBean bannerBean = mIndexNewsBeen.get(position);
                // Stored on every click, even for the external-link case, before any branch runs.
                currentTargetType = bannerBean.getCat();
                switch (currentTargetType) {
                    case 1://比赛
                        if (LoginUtility.isLogin()) {
                            queryId = bannerBean.getFid();
                            Intent intent = new Intent(context, GQMatchInfo2Activity.class);
                            intent.putExtra("Id", queryId);
                            intent.putExtra("TargetType", currentTargetType);
                            startActivity(intent);
                        } else {
                            IntentUtils.gotoLoginActivity(context);
                        }
                        break;
                    case 2://视频
                    case 3:
                        if (LoginUtility.isLogin()) {
                            queryId = bannerBean.getFid();
                            Intent intent = new Intent(context, GQVideoInfoActivity.class);
                            intent.putExtra("Id", queryId);
                            intent.putExtra("TargetType", currentTargetType);
                            startActivity(intent);
                        } else {
                            IntentUtils.gotoLoginActivity(context);
                        }
                        break;
                    default://外链
                        // The saved flag systemData decides where the banner URL opens. Only the
                        // exact value "1" opens the in-app web page with the banner title. A
                        // missing value, read as the empty default, or any other value opens the
                        // URL outside the app.
                        SharedPreferences preferences = getActivity()
                                .getSharedPreferences("save_system", Context.MODE_PRIVATE);
                        String systemData = preferences.getString("systemData", "");
                        if (TextUtils.isEmpty(systemData) || !systemData.equals("1")) {
                            IntentUtils.gotoWebOutside(context, bannerBean.getUrl());
                        } else {
                            IntentUtils.gotoWebOriginActivity(context, bannerBean.getTitle(), bannerBean.getUrl());
                        }
                        break;
                }
            }
        });
        baseRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                newTask(Constants.TASK_INIT);
            }
        });
        liveAdapter.setOnItemClickListener(new GQIndexLiveAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Negative positions are ignored. Rows open as matches with TargetType fixed at 1,
                // and unlike the banner there is no login check.
                if (pos > -1) {
                    Intent intent = new Intent(context, GQMatchInfo2Activity.class);
                    intent.putExtra("Id", liveBeen.get(pos).getId());
                    intent.putExtra("TargetType", 1);
                    startActivity(intent);
                }
            }

            @Override
            public void onCollect(int pos) {
                if (LoginUtility.isLogin()) {
                    // The row index is saved before newTask because the request step and the
                    // result step both read currentOpIndex instead of taking a parameter.
                    currentOpIndex = pos;
                    newTask(Constants.TASK_COLLECTION);
                } else {
                    // When not logged in, the login screen opens with request code 1 and no
                    // collect request is sent.
                    IntentUtils.gotoActivityWithRequest(context, GQUserLoginActivity.class, 1);
                }
            }
        });
    }

    @Override
    public void refresh() {
        // Applies the same avatar rule as initView, so the icon follows the login state each time
        // refresh is called.
        if (LoginUtility.isLogin()) {
            Glide.with(this).load(LoginUtility.getLoginUser().getUserIcon()).error(R.mipmap.ic_default_head).into(civIcon);
        } else {
            Glide.with(this).load(R.mipmap.ic_default_head).into(civIcon);
        }
    }

    @Override
    public void onTaskStart(int tag) {
        super.onTaskStart(tag);
    }

    @Override
    public Object onTaskLoading(int tag) {
        // Tags: TASK_INIT loads the index, TASK_COLLECTION toggles collect on a row, TASK_QUERY
        // fetches one live or video item.
        if (tag == Constants.TASK_INIT) {
            // initBean is reused across loads, so its old params are cleared first.
            initBean.clearPrams();
            return request(initBean);
        } else if (tag == Constants.TASK_COLLECTION) {
            // collectBean is also reused, so its params are cleared before this row's are added.
            // target_id is the id of the row at currentOpIndex; tapping row 2 sends
            // liveBeen.get(2).getId().
            collectBean.clearPrams();
            collectBean.addParams("action", "addView");
            collectBean.addParams("cat", "1");
            collectBean.addParams("targetType", "1");
            collectBean.addParams("target_id", liveBeen.get(currentOpIndex).getId());
            return request(collectBean);
        } else if (tag == Constants.TASK_QUERY) {
            // A currentTargetType of 1 picks the live show address; 2, 3 or any other value picks
            // the video show address.
            queryBean = new RequestBean(currentTargetType == 1 ? "http://www.sportsapp.example/api/v2/live-show" : "http://www.sportsapp.example/api/v2/video-show", Method.GET);
            queryBean.clearPrams();
            queryBean.addParams("id", queryId);
            return request(queryBean);
        }
        return super.onTaskLoading(tag);
    }

    @Override
    public void onTaskFinish(int tag, Object object) {
        super.onTaskFinish(tag, object);
        // The spinner is stopped on every finish, for each tag, whether the request succeeded or
        // failed.
        baseRefresh.setRefreshing(false);
        ResultParse parse = new ResultParse(object);
        if (!parse.isSuccess()) {
            // A failed result only shows the server message; the banner, the rows and the
            // collected flags stay as they were.
            ToastUtils.toastShort(parse.getMsg());
        } else {
            if (tag == Constants.TASK_INIT) {
                GQIndexBean dataBean = parse.parseGQIndexDataBean();
                if (dataBean != null) {
                    // The banner is replaced only when focus news is non-empty; an empty or
                    // missing list keeps the previous pages.
                    if (!ListUtils.isEmpty(dataBean.getFocusNews())) {
                        mIndexNewsBeen.clear();
                        mIndexNewsBeen.addAll(dataBean.getFocusNews());
                        // Turning every 5000 ms starts only with two or more pages, so a single
                        // page stays still.
                        if (mIndexNewsBeen.size() > 1) {
                            bannerIndex.startTurning(5000);
                        }
                        if (!isInitBanner) {
                            bannerIndex.setPages(new CBViewHolderCreator<GQIndexBannerHolderView>() {
                                @Override
                                public GQIndexBannerHolderView createHolder() {
                                    return new GQIndexBannerHolderView();
                                }
                            }, mIndexNewsBeen);
                            isInitBanner = true;
                        } else {
                            bannerIndex.notifyDataSetChanged();
                        }
                    }
                    if (dataBean != null) {
                        // The live list is cleared whenever the index parses, so a response with
                        // no live groups leaves the list empty.
                        liveBeen.clear();
                        if (!ListUtils.isEmpty(dataBean.getLive())) {
                            GQLiveBean liveBean;
                            // Groups are flattened in order, and each row is tagged with its
                            // group's getDaySeq as head id and getdName as head name. For example,
                            // groups of 3 and 2 rows give 5 rows, and the first 3 share the first
                            // group's header.
                            for (GQIndexBean.GQIndexDataBean indexData : dataBean.getLive()) {
                                int size = indexData.getData().size();
                                for (int i = 0; i < size; i++) {
                                    liveBean = indexData.getData().get(i);
                                    liveBean.setHeadId(indexData.getInfo().getDaySeq());
                                    liveBean.setHeadName(indexData.getInfo().getdName());
                                    liveBeen.add(liveBean);
                                }
                            }
                        }
                        liveAdapter.notifyDataSetChanged();
                    }
                }
            } else if (tag == Constants.TASK_COLLECTION) {
                GQLiveBean bean = liveBeen.get(currentOpIndex);
                // Once the server reports success, the collected flag is flipped locally and only
                // that row is redrawn; nothing is reloaded.
                bean.setCollected(!bean.isCollected());
                liveAdapter.notifyItemChanged(currentOpIndex);
            } else if (tag == Constants.TASK_QUERY) {
                // The body is turned into text and mapped onto GQLiveBean; if the result is null,
                // no screen opens.
                currentLiveBean = (GQLiveBean) JSONParse.jsonToBean(String.valueOf(parse.getBody()), GQLiveBean.class);
                if (currentLiveBean != null) {
                    Intent intent = new Intent(context, GQMatchInfo2Activity.class);
                    // The whole bean is passed instead of an id, along with the stored category.
                    intent.putExtra("GQLiveBean", currentLiveBean);
                    intent.putExtra("TargetType", currentTargetType);
                    startActivity(intent);
                }
            }
        }
    }


}
