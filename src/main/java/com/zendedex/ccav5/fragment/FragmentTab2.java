/*
 * Shows the events tab: a sport picker in the title bar, and a tab strip over a view pager with
 * one page per event of the chosen sport. When the live list loads, a Handler message fills the
 * picker, rebuilds the titles from mDataBean and builds a new pager adapter. Choosing another
 * sport rebuilds them the same way through currentSelect. initFragment must run before
 * setupViewPager, because the adapter is built from mTitleList and currentClassStr, which
 * initFragment fills. The refresh icon spins and reloads the list, and the picker's popup show and
 * dismiss events turn the arrow.
 */
package com.zendedex.ccav5.fragment;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendedex.ccav5.R;
import com.zendedex.ccav5.adapter.GQPagerAdapter;
import com.zendedex.ccav5.app.BaseFragment;
import com.zendedex.ccav5.app.RequestBean;
import com.zendedex.ccav5.bean.GQEventBean;
import com.zendedex.ccav5.bean.GQLiveDataBean;
import com.zendedex.ccav5.bean.GQTitleBean;
import com.zendedex.ccav5.constant.Constants;
import com.zendedex.ccav5.http.Method;
import com.zendedex.ccav5.http.ResultParse;
import com.zendedex.ccav5.ui.GQMultiChoiceView;
import com.zendedex.ccav5.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事
 */

public class FragmentTab2 extends BaseFragment {

    //标题控件
    @BindView(R.id.gmc_sport)
    GQMultiChoiceView gmcSport;
    @BindView(R.id.iv_sport_arrow)
    ImageView ivSportArrow;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;

    //页控件
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.sliding_tabs)
    TabLayout mTabLayout;

    //刷新动画
    Animation animRefresh;

    //赛事列表数据
    private List<GQTitleBean> sportBeen = new ArrayList<>();

    /**
     * Tab titles for the current sport; initFragment rebuilds them and setupViewPager reads them.
     */
    private List<GQTitleBean> mTitleList = new ArrayList<>();
    private GQPagerAdapter mPagerAdapter;
    /**
     * Id of the selected sport, passed to each new pager adapter.
     */
    private String currentClassStr;
    /**
     * Index into the filter's class1 list; it must be in range when initFragment runs.
     */
    private int currentSelect = 0;

    private GQLiveDataBean mDataBean;

    /**
     * Created without a looper argument, so it posts to the thread that builds the fragment.
     * Message 1 is sent after a successful load and does the view updates.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    gmcSport.setPopData(sportBeen);
                    // Each successful load puts the picker back on its first entry.
                    gmcSport.setSelect(0);
                    initFragment();
                    setupViewPager();
                    break;
            }
        }
    };

    private RequestBean initBean = new RequestBean("http://www.sportsapp.example/api/v2/live-list", Method.GET);

    @Override
    protected int setContentLayout() {
        return R.layout.layout_fragment_index;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        animRefresh = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_refresh);

        initListener();
        //赛事标题初始化
        gmcSport.setCanShowPop(true);

        newTask(Constants.TASK_INIT);
    }


    private void initListener() {
        //赛事
        gmcSport.setOnDateChangeListener(new GQMultiChoiceView.onDataChangeListener() {
            @Override
            public void onDataChange(int position, GQTitleBean titleBean) {
                currentSelect = position;
                initFragment();
                setupViewPager();
            }
        });
        gmcSport.setPopShowListener(new GQMultiChoiceView.onPopShowListener() {
            @Override
            public void onPopShow(GQMultiChoiceView v) {
                onSportToggled(true);
            }
        });
        gmcSport.setDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                onSportToggled(false);
            }
        });

        //刷新
        ivRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivRefresh.startAnimation(animRefresh);
                newTask(Constants.TASK_INIT);
            }
        });
    }

    private void initFragment() {
        // With no data or no filter, nothing changes and the previous titles stay.
        if (mDataBean != null && mDataBean.getFilter() != null) {
            currentClassStr = mDataBean.getFilter().getClass1().get(currentSelect).getId();
            Log.i("Log", "-------:" + currentClassStr);
            mTitleList.clear();
            for (GQEventBean eventBean : mDataBean.getFilter().getClass1().get(currentSelect).getEvents()) {
                // Event ids are parsed as int for the title's numeric id; a non-numeric id throws
                // NumberFormatException.
                mTitleList.add(new GQTitleBean(Integer.parseInt(eventBean.getId()), eventBean.getCnName(), eventBean.getId()));
            }
        }
    }

    private void setupViewPager() {
        // A new adapter is built each time so the pager matches the current title list and sport
        // id.
        mPagerAdapter = new GQPagerAdapter(
                getChildFragmentManager(), mTitleList, 4, null, currentClassStr);
        int size = mTitleList.size();
        mTabLayout.removeAllTabs();
        for (int i = 0; i < size; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setTag(i));
        }
        mViewPager.setCurrentItem(0);
        // At most two pages are kept on each side: 5 titles give 2, 1 title gives 1, and no titles
        // give 0.
        mViewPager.setOffscreenPageLimit(size > 2 ? 2 : size);
        mViewPager.setAdapter(mPagerAdapter);
        // Links the strip to the pager so that tab taps and swipes follow each other.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * 赛事选择框开关事件
     */
    public void onSportToggled(boolean expanded) {
        ObjectAnimator objectAnimator = expanded ? ObjectAnimator.ofFloat(
                ivSportArrow, View.ROTATION, 0f, -180f) : ObjectAnimator.ofFloat(
                ivSportArrow, View.ROTATION, 180f, 0f);
        // A duration of zero makes the arrow jump: to -180 degrees when the popup opens and back
        // to 0 when it closes.
        objectAnimator.setDuration(0);
        objectAnimator.start();
    }

    @Override
    public void onTaskStart(int tag) {
        super.onTaskStart(tag);
    }

    @Override
    public Object onTaskLoading(int tag) {
        if (tag == Constants.TASK_INIT) {
            // initBean is reused, so its params are cleared before each send.
            initBean.clearPrams();
            return request(initBean);
        }
        return super.onTaskLoading(tag);
    }

    @Override
    public void onTaskFinish(int tag, Object object) {
        super.onTaskFinish(tag, object);
        ResultParse parse = new ResultParse(object);
        // A failure only shows the message; the picker and the pages keep their current data.
        if (!parse.isSuccess()) {
            ToastUtils.toastShort(parse.getMsg());
        } else {
            if (tag == Constants.TASK_INIT) {
                GQLiveDataBean dataBean = parse.parseGQLiveDataBean();
                // The data and sport list are replaced only when a filter is present. Otherwise
                // the old picker data stays.
                if (dataBean != null && dataBean.getFilter() != null) {
                    mDataBean = dataBean;
                    sportBeen.clear();
                    for (GQEventBean bean : mDataBean.getFilter().getClass1()) {
                        // Each sport's id is parsed as int, as events are in initFragment, so a
                        // non-numeric id throws here.
                        sportBeen.add(new GQTitleBean(Integer.parseInt(bean.getId()), bean.getCnName(), bean.getId()));
                    }
                    // The picker and pager updates go through mHandler instead of being done in
                    // this method.
                    mHandler.sendEmptyMessage(1);
                }
            }
        }
    }
}
