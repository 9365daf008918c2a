/*
 * Shows the details of one target with a TabLayout over a ViewPager of two pages, live and chat,
 * built by GQMatchPagerAdapter. initView starts TASK_INIT, which creates the chat room, and
 * TASK_COLLECTION, which records a view. A successful TASK_INIT puts the chat room id in bundle
 * and posts message 1, which mHandler turns into TASK_QUERY. The pager is built only when
 * TASK_QUERY returns details, so the adapter gets both mBean and the filled bundle, and it opens
 * on the page given by the CurrentIndex extra.
 */
package com.zendedex.ccav5.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import com.zendedex.ccav5.R;
import com.zendedex.ccav5.adapter.GQMatchPagerAdapter;
import com.zendedex.ccav5.app.BaseActivity;
import com.zendedex.ccav5.app.RequestBean;
import com.zendedex.ccav5.bean.GQEaseChatBean;
import com.zendedex.ccav5.bean.GQLiveBean;
import com.zendedex.ccav5.bean.GQTitleBean;
import com.zendedex.ccav5.constant.Constants;
import com.zendedex.ccav5.http.Method;
import com.zendedex.ccav5.http.ResultParse;
import com.zendedex.ccav5.library.parse.JSONParse;
import com.zendedex.ccav5.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 比分详情界面
 */

public class GQMatchInfoActivity extends BaseActivity {
    @BindView(R.id.tv_date)
    TextView tvDate;

    @BindView(R.id.tv_league_name)
    TextView tvLeague;

    @BindView(R.id.tv_vs)
    TextView tvVs;

    @BindView(R.id.tv_home_team)
    TextView tvHomeTeam;

    @BindView(R.id.tv_guest_team)
    TextView tvGuestTeam;

    @BindView(R.id.sliding_tabs)
    TabLayout mTabLayout;

    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    private String id;

    private int targetType;

    private GQLiveBean mBean;

    private Bundle bundle;

    private GQMatchPagerAdapter mPagerAdapter;

    /**
     * Tab titles passed to the adapter; initData adds the two entries.
     */
    private List<GQTitleBean> mTitleList = new ArrayList<>();

    /**
     * Page selected once the pager is built; it comes from the CurrentIndex extra and defaults to
     * 0.
     */
    private int mCurrentIndex = 0;

    private RequestBean initBean = new RequestBean("http://www.scores.example/api/v2/user", Method.POST);

    private RequestBean collectBean = new RequestBean("http://www.scores.example/api/v2/user-view", Method.POST);

    private RequestBean queryBean = null;

    /**
     * Message 1 starts TASK_QUERY, unless the activity is already finishing when the delay ends.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            if (msg.what == 1 && !isFinishing()) {
                newTask(Constants.TASK_QUERY);
            }
        }
    };

    @Override
    public int getLayoutContent() {
        return R.layout.activity_match_info;
    }

    @Override
    public int getLayoutRoot() {
        return 0;
    }

    @Override
    protected void initView() {
        // TASK_INIT creates the chat room and, on success, schedules the details load
        // (TASK_QUERY). TASK_COLLECTION records the view.
        newTask(Constants.TASK_INIT);
        newTask(Constants.TASK_COLLECTION);
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("Id");
        // A missing TargetType extra becomes 1, which picks the live details endpoint in
        // TASK_QUERY.
        targetType = getIntent().getIntExtra("TargetType", 1);
        mCurrentIndex = getIntent().getIntExtra("CurrentIndex", 0);
        //标题栏选项
        mTitleList.add(new GQTitleBean(0, "直播", "0"));
        mTitleList.add(new GQTitleBean(1, "聊天", "1"));
        bundle = new Bundle();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void bindDataToView() {
        if (mBean != null) {
            tvDate.setText(Utils.dateHmFormat.format(new Date(mBean.getStartTime() * 1000L)));
            tvLeague.setText(mBean.getEventName());
            tvVs.setText(mBean.getTitle1());
        }
    }

    /**
     * 设置viewpager
     */
    private void setupViewPager() {
        // The adapter gets mBean and the bundle filled by TASK_INIT, so it can exist only after
        // both replies have arrived.
        mPagerAdapter = new GQMatchPagerAdapter(getSupportFragmentManager(), mTitleList, mBean, bundle);
        mViewPager.setAdapter(mPagerAdapter);
        int size = mPagerAdapter.getCount();
        for (int i = 0; i < size; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setTag(i));
        }
        // A limit equal to the page count keeps both pages alive when the user switches tabs.
        mViewPager.setOffscreenPageLimit(size);
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(mCurrentIndex);

    }

    @Override
    public void onTaskStart(int id) {
        super.onTaskStart(id);
        if (id == Constants.TASK_INIT) {
            // Only the chat room task shows the loading view; the other two tasks run without it.
            showLoading();
        }
    }

    @Override
    public Object onTaskLoading(int id) {
        if (id == Constants.TASK_INIT) {
            initBean.clearPrams();
            initBean.addParams("action", "createEasemobChatroom");
            initBean.addParams("cat", String.valueOf(targetType));
            initBean.addParams("target_id", this.id);
            return request(initBean);
        } else if (id == Constants.TASK_COLLECTION) {
            collectBean.clearPrams();
            collectBean.addParams("action", "addView");
            // cat is fixed at "2" for the view record, while the target's own type goes in
            // targetType.
            collectBean.addParams("cat", "2");
            collectBean.addParams("targetType", String.valueOf(targetType));
            collectBean.addParams("target_id", this.id);
            return request(collectBean);
        } else if (id == Constants.TASK_QUERY) { //比赛详情
            // The endpoint depends on targetType, so the request is built anew each time: live for
            // 1, video otherwise.
            queryBean = new RequestBean(targetType == 1 ? "http://www.scores.example/api/v2/live-show" : "http://www.scores.example/api/v2/video-show", Method.GET);
            queryBean.clearPrams();
            queryBean.addParams("id", this.id);
            return request(queryBean);
        }
        return super.onTaskLoading(id);
    }

    @Override
    public void onTaskFinish(int id, Object params) {
        super.onTaskFinish(id, params);
        ResultParse parse = new ResultParse(params);
        // A failed reply is ignored for every task; if TASK_INIT fails, the details query is never
        // started and no pager is built.
        if (parse.isSuccess()) {
            if (id == Constants.TASK_INIT) {
                GQEaseChatBean bean = (GQEaseChatBean) JSONParse.jsonToBean(String.valueOf(parse.getBody()), GQEaseChatBean.class);
                if (bean != null) {
                    bundle.putString("userId", bean.getEasemob_id());
                    bundle.putInt("chatType", 3);
                    // Delays the details query (TASK_QUERY) by 100 ms after the chat room data is
                    // stored.
                    mHandler.sendEmptyMessageDelayed(1, 100);
                }
            } else if (id == Constants.TASK_QUERY) { //比赛详情
                // If the body does not map to GQLiveBean, mBean stays null and neither the header
                // nor the pager is set up.
                mBean = (GQLiveBean) JSONParse.jsonToBean(String.valueOf(parse.getBody()), GQLiveBean.class);
                if (mBean != null) {
                    bindDataToView();
                    setupViewPager();
                }
            }
        }
    }

}
