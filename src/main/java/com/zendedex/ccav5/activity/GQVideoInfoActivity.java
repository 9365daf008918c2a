/*
 * Shows a match video page: header text plus a ViewPager with three fixed tabs. initData reads the
 * target id, target type and starting tab from the intent, then initView queues TASK_INIT and
 * TASK_COLLECTION. When TASK_INIT succeeds, the chat id from its response goes into a shared
 * Bundle, and a Handler message 100 ms later queues TASK_QUERY. The query response fills mBean,
 * which drives bindDataToView and setupViewPager. The Bundle is handed to the pager adapter, so it
 * must be filled before the query result builds the pager.
 */
package com.zendedex.ccav5.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;

import com.zendedex.ccav5.R;
import com.zendedex.ccav5.adapter.GQVideoPagerAdapter;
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

public class GQVideoInfoActivity extends BaseActivity {

    /*视频赛事viewpager*/
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_league_name)
    TextView tvLeague;
    @BindView(R.id.tv_home_team)
    TextView tvHomeTeam;
    @BindView(R.id.tv_vs)
    TextView tvVs;
    @BindView(R.id.tv_guest_team)
    TextView tvGuestTeam;
    /*标题tab*/
    @BindView(R.id.sliding_tabs)
    TabLayout mTabLayout;

    /**
     * Tab titles are fixed in initData; the adapter receives this list, and its page count sets
     * how many tabs are added.
     */
    private List<GQTitleBean> mTitleList = new ArrayList<>();

    /**
     * Tab selected once the pager is built; read from the "CurrentIndex" extra, default 0.
     */
    private int mCurrentIndex = 0;

    private String id;
    private GQLiveBean mBean;
    private GQVideoPagerAdapter mPagerAdapter;
    /**
     * Created empty in initData and filled with "userId" and "chatType" only when TASK_INIT
     * succeeds; passed to the adapter in setupViewPager.
     */
    private Bundle bundle;
    /**
     * Read from the "TargetType" extra, default 3, and sent as a parameter by TASK_INIT and
     * TASK_COLLECTION. For TASK_QUERY, a value of 1 selects the live-show endpoint and any other
     * value the video-show endpoint.
     */
    private int targetType;

    private RequestBean initBean = new RequestBean("http://www.sports-app.example/api/v2/user", Method.POST);

    private RequestBean collectBean = new RequestBean("http://www.sports-app.example/api/v2/user-view", Method.POST);

    /**
     * Rebuilt on every TASK_QUERY because its address depends on targetType.
     */
    private RequestBean queryBean = null;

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
        // Both tasks are queued after initData has set id and targetType, which their parameters
        // use.
        newTask(Constants.TASK_INIT);
        newTask(Constants.TASK_COLLECTION);
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("Id");
        Log.i("log","id--------"+id);
        targetType = getIntent().getIntExtra("TargetType", 3);
        mCurrentIndex = getIntent().getIntExtra("CurrentIndex", 0);
        mTitleList.add(new GQTitleBean(0, "集锦", "0"));
        mTitleList.add(new GQTitleBean(1, "录像", "1"));
        mTitleList.add(new GQTitleBean(2, "下载", "2"));

        bundle = new Bundle();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void bindDataToView() {

        // Stays untouched until TASK_QUERY has parsed mBean, and is called again from onTaskFinish
        // once it has. The start time is in seconds and is multiplied by 1000L to get milliseconds
        // for Date, e.g. 1500000000 becomes 1500000000000; the L suffix makes the product a long.
        if (mBean != null) {
            tvDate.setText(Utils.dateHmFormat.format(new Date(mBean.getStartTime() * 1000L)));
            tvLeague.setText(mBean.getEventName());

            // An empty title1 shows "-" rather than a blank field.
            tvVs.setText(TextUtils.isEmpty(mBean.getTitle1()) ? "-" : mBean.getTitle1());

        }

    }

    private void setupViewPager() {

        mPagerAdapter = new GQVideoPagerAdapter(getSupportFragmentManager(), mTitleList, mBean, bundle);
        mViewPager.setAdapter(mPagerAdapter);

        // One tab is added per adapter page, and the offscreen limit equals the page count, so
        // every page stays loaded once created. The current item is set last, after the adapter
        // and tabs are in place.
        int size = mPagerAdapter.getCount();
        for (int i = 0; i < size; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setTag(i));
        }
        /*设置预加载数量*/
        mViewPager.setOffscreenPageLimit(size);
        mTabLayout.setupWithViewPager(mViewPager);
        /*设置当前播放、下载选项*/
        mViewPager.setCurrentItem(mCurrentIndex);
    }

    @Override
    public void onTaskStart(int tag) {
        super.onTaskStart(tag);
        // Only TASK_INIT shows the loading indicator; the collection and query tasks run without
        // it.
        if (tag == Constants.TASK_INIT) {
            showLoading();
        }
    }

    @Override
    public Object onTaskLoading(int tag) {
        if (tag == Constants.TASK_INIT) {
            initBean.clearPrams();
            initBean.addParams("action", "createEasemobChatroom");
            initBean.addParams("cat", String.valueOf(targetType));
            initBean.addParams("target_id", id);
            return request(initBean);
        } else if (tag == Constants.TASK_COLLECTION) {
            collectBean.clearPrams();
            collectBean.addParams("action", "addView");
            collectBean.addParams("cat", "2");
            collectBean.addParams("targetType", String.valueOf(targetType));
            collectBean.addParams("target_id", id);

            return request(collectBean);
        } else if (tag == Constants.TASK_QUERY) {
            queryBean = new RequestBean(targetType == 1 ? "http://www.sports-app.example/api/v2/live-show" : "http://www.sports-app.example/api/v2/video-show", Method.GET);
            queryBean.clearPrams();
            queryBean.addParams("id", id);

            return request(queryBean);
        }

        return super.onTaskLoading(tag);
    }

    @Override
    public void onTaskFinish(int tag, Object object) {
        super.onTaskFinish(tag, object);

        ResultParse parse = new ResultParse(object);

        // Failed responses are ignored without any message, and TASK_COLLECTION results are never
        // read.
        if (parse.isSuccess()) {
            if (tag == Constants.TASK_INIT) {
                // If the body parses to null, no query is queued and the pager is never built.
                GQEaseChatBean easemobRes = (GQEaseChatBean) JSONParse.jsonToBean(String.valueOf(parse.getBody()), GQEaseChatBean.class);
                if (easemobRes != null) {

                    bundle.putString("userId", easemobRes.getEasemob_id());
                    bundle.putInt("chatType", 3);
                    mHandler.sendEmptyMessageDelayed(1, 100);
                }

            } else if (tag == Constants.TASK_QUERY) {
                // A null result leaves the header and pager empty.
                mBean = (GQLiveBean) JSONParse.jsonToBean(String.valueOf(parse.getBody()), GQLiveBean.class);

                if (mBean != null) {
                    bindDataToView();
                    setupViewPager();
                }

            }

        }
    }


    /**
     * Overrides dispatchMessage, so every message to this handler passes through here. Only what
     * == 1 queues TASK_QUERY, and nothing is queued once the activity is finishing.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {

            if (msg.what == 1 && !isFinishing()) {
                newTask(Constants.TASK_QUERY);
            }
        }
    };
}
