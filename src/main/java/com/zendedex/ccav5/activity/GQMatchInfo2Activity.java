/*
 * Shows the details of one target with two tabs, live and chat room, switched by hiding and
 * showing fragments in one FrameLayout. initView starts TASK_INIT, which creates the chat room,
 * and TASK_COLLECTION, which records a view. A successful TASK_INIT stores the chat room id in
 * bundle and posts message 1, and mHandler turns that into TASK_QUERY. A successful TASK_QUERY
 * sets mBean, fills the header and adds the live fragment. The chat fragment is created on the
 * first tap of its tab, gets bundle as its arguments and requires a login. index and the views
 * underline array track which tab is shown.
 */
package com.zendedex.ccav5.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zendedex.ccav5.R;
import com.zendedex.ccav5.app.BaseActivity;
import com.zendedex.ccav5.app.LoginUtility;
import com.zendedex.ccav5.app.RequestBean;
import com.zendedex.ccav5.bean.GQEaseChatBean;
import com.zendedex.ccav5.bean.GQLiveBean;
import com.zendedex.ccav5.bean.GQTransmitBean;
import com.zendedex.ccav5.constant.Constants;
import com.zendedex.ccav5.fragment.FragmentChatRoom;
import com.zendedex.ccav5.fragment.FragmentLiving;
import com.zendedex.ccav5.http.Method;
import com.zendedex.ccav5.http.ResultParse;
import com.zendedex.ccav5.library.parse.JSONParse;
import com.zendedex.ccav5.utils.IntentUtils;
import com.zendedex.ccav5.utils.Utils;

import java.util.Date;

/**
 * 比赛详情界面
 */
public class GQMatchInfo2Activity extends BaseActivity implements View.OnClickListener {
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

    @BindView(R.id.id_rl_living)
    FrameLayout rlLiving;
    @BindView(R.id.id_rl_chat)
    FrameLayout rlChat;

    @BindView(R.id.id_view_liv)
    View viewLineLiving;
    @BindView(R.id.id_view_chat)
    View viewLineChat;

    @BindView(R.id.id_match_info_fl)
    FrameLayout flMatchInfo;

    /**
     * Target id from the Id extra; it is sent as target_id by TASK_INIT and TASK_COLLECTION and as
     * id by TASK_QUERY.
     */
    private String id;

    /**
     * From the TargetType extra, default 1; it is sent as cat or targetType and picks the details
     * endpoint, live for 1 and video otherwise.
     */
    private int targetType;

    /**
     * Stays null until TASK_QUERY returns a body that parses; onClick and setupViewPager both
     * check it before creating the live fragment.
     */
    private GQLiveBean mBean;

    /**
     * Filled by the TASK_INIT reply and given, as the same Bundle object, to the chat fragment as
     * its arguments.
     */
    private Bundle bundle;

    private int mCurrentIndex = 0;
    /**
     * Current tab, 1 for live and 2 for chat, starting at 1; setupViewPager reads it to add the
     * live fragment hidden while chat is shown.
     */
    private int index = 1;

    private RequestBean initBean = new RequestBean("http://www.scores.example/api/v2/user", Method.POST);

    private RequestBean collectBean = new RequestBean("http://www.scores.example/api/v2/user-view", Method.POST);

    /**
     * Rebuilt on every TASK_QUERY because its endpoint depends on targetType.
     */
    private RequestBean queryBean = null;

    private FragmentManager manager;
    FragmentLiving fragmentLiving;
    FragmentChatRoom fragmentChat;

    /**
     * Tab underlines in tab order, index 0 for live and 1 for chat.
     */
    private View[] views;
    /**
     * Message 1 starts TASK_QUERY, the match details query. It is posted only after the chat room
     * reply has filled the bundle.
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
        return R.layout.activity_match_info2;
    }

    @Override
    public int getLayoutRoot() {
        return 0;
    }

    @Override
    protected void initView() {

        rlChat.setOnClickListener(this);
        rlLiving.setOnClickListener(this);
        // setViews indexes this array, so the order must match the tabs: live first, then chat.
        views = new View[]{viewLineLiving, viewLineChat};

        manager = getSupportFragmentManager();
        // TASK_INIT creates the chat room and, on success, leads to the details load.
        // TASK_COLLECTION records the view; both start together.
        newTask(Constants.TASK_INIT);
        newTask(Constants.TASK_COLLECTION);
    }

    /**
     * Shows only the underline at index and makes the others INVISIBLE, so they keep their layout
     * space; for example, setViews(1) hides viewLineLiving and shows viewLineChat.
     */
    private void setViews(int index) {
        if (views == null || views.length <= 0) return;
        for (int x = 0; x < views.length; x++) {
            if (x != index)
                views[x].setVisibility(View.INVISIBLE);
            else
                views[x].setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only queues a hide for each fragment that exists; the caller then shows or adds one fragment
     * and commits.
     */
    public void hideAll(FragmentTransaction tran) {
        if (fragmentLiving != null) tran.hide(fragmentLiving);
        if (fragmentChat != null) tran.hide(fragmentChat);
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("Id");
        targetType = getIntent().getIntExtra("TargetType", 1);
        bundle = new Bundle();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void bindDataToView() {
        if (mBean != null) {
            // Multiplying by 1000L turns the start time from seconds into milliseconds using long
            // arithmetic, for example 1,700,000,000 s becomes 1,700,000,000,000 ms.
            tvDate.setText(Utils.dateHmFormat.format(new Date(mBean.getStartTime() * 1000L)));
            tvLeague.setText(mBean.getEventName());
            tvVs.setText(mBean.getTitle1());
        }
    }

    /**
     * 首次加载直播页
     */
    private void setupViewPager() {
        // Adds the living fragment only if a tap on the living tab has not already created it, so
        // a details reply cannot add a second copy. While the chat tab is shown it is added hidden.
        if (fragmentLiving == null) {
            fragmentLiving = new FragmentLiving();
            fragmentLiving.setTransmitBean(new GQTransmitBean());
            fragmentLiving.getTransmitBean().setLiveBean(mBean);
            FragmentTransaction tran = manager.beginTransaction().add(R.id.id_match_info_fl, fragmentLiving);
            if (index == 2) tran.hide(fragmentLiving);
            tran.commit();
        }
    }

    @Override
    public void onTaskStart(int id) {
        super.onTaskStart(id);
        if (id == Constants.TASK_INIT) {
            // Only the chat room task shows the loading view; TASK_COLLECTION and the delayed
            // TASK_QUERY run without it.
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
            // cat is fixed at "2" for the view record, while the target's own type travels as
            // targetType.
            collectBean.addParams("cat", "2");
            collectBean.addParams("targetType", String.valueOf(targetType));
            collectBean.addParams("target_id", this.id);
            return request(collectBean);
        } else if (id == Constants.TASK_QUERY) { //比赛详情
            // For example, targetType 2 sends a GET to the video-show endpoint with the single
            // parameter id.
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
        // A failed reply is dropped silently for every task; after a failed TASK_INIT no message
        // is posted, so TASK_QUERY never starts.
        if (parse.isSuccess()) {
            if (id == Constants.TASK_INIT) {
                // If the body does not map to GQEaseChatBean, bundle stays empty and the chain
                // stops here.
                GQEaseChatBean bean = (GQEaseChatBean) JSONParse.jsonToBean(String.valueOf(parse.getBody()), GQEaseChatBean.class);
                if (bean != null) {
                    bundle.putString("userId", bean.getEasemob_id());
                    bundle.putInt("chatType", 3);
                    mHandler.sendEmptyMessageDelayed(1, 100);
                }
            } else if (id == Constants.TASK_QUERY) { //比赛详情
                mBean = (GQLiveBean) JSONParse.jsonToBean(String.valueOf(parse.getBody()), GQLiveBean.class);
                if (mBean != null) {
                    // Fills the header from the newly set mBean before the live fragment is added.
                    bindDataToView();
                    setupViewPager();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each tap builds one transaction: it hides the existing fragments, then shows or adds the
        // chosen one and commits.
        FragmentTransaction tran = manager.beginTransaction();
        hideAll(tran);
        if (v.getId() == R.id.id_rl_living) {
            setViews(0);
            index = 1;
            // In this branch the hides are committed and nothing is shown until the details
            // arrive.
            if (fragmentLiving == null && mBean == null) {
                // The details have not arrived; setupViewPager adds the living fragment with them.
                tran.commit();
            } else if (fragmentLiving == null) {
                fragmentLiving = new FragmentLiving();
                fragmentLiving.setTransmitBean(new GQTransmitBean());
                fragmentLiving.getTransmitBean().setLiveBean(mBean);
                tran.add(R.id.id_match_info_fl, fragmentLiving).commit();
            } else
                tran.show(fragmentLiving).commit();
        } else if (v.getId() == R.id.id_rl_chat) {
            // Without a login the login screen opens, while the underline and index stay unchanged
            // and the transaction holding the hides is never committed, so the current fragment
            // stays visible.
            if (LoginUtility.isLogin()) {
                setViews(1);
                index = 2;
                if (fragmentChat == null) {
                    fragmentChat = new FragmentChatRoom();
                    // The chat fragment reads the chat room id and chatType from this Bundle,
                    // which TASK_INIT fills.
                    fragmentChat.setArguments(bundle);
                    tran.add(R.id.id_match_info_fl, fragmentChat).commit();
                } else
                    tran.show(fragmentChat).commit();
            } else
                IntentUtils.gotoLoginActivity(GQMatchInfo2Activity.this);
        }
    }
}
