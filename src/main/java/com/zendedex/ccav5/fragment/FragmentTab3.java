/*
 * Shows a picker of live-video classes above tabbed pages, fed by one GET request. initView binds
 * the views, wires the listeners and starts TASK_INIT. onTaskLoading sends the request with
 * partinfo 2. onTaskFinish stores the parsed data, fills the picker list from the filter's class1
 * entries and posts message 1 to mHandler. That message, and any later picker choice, runs
 * initFragment and then setupViewPager: the first turns the selected class1 entry's events into
 * tab titles, and the second builds a fresh adapter and tabs from them. mDataBean, currentSelect,
 * mTitleList and currentClassStr are the state these steps share.
 */
package com.zendedex.ccav5.fragment;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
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

public class FragmentTab3 extends BaseFragment {

    /**
     * Loaded in initView and replayed on ivRefresh each time the refresh button is tapped.
     */
    Animation animRefresh;

    @BindView(R.id.gmc_sport)
    GQMultiChoiceView gmcSport;
    @BindView(R.id.iv_sport_arrow)
    ImageView ivSportArrow;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.sliding_tabs)
    TabLayout mTabLayout;

    /**
     * Last successful response that had a filter; null until then, and initFragment does nothing
     * while it is null.
     */
    private GQLiveDataBean mDataBean;
    /**
     * Picker entries, one per class1 entry of the filter, rebuilt in full on each successful load.
     */
    private List<GQTitleBean> sportBeen = new ArrayList<>();
    /**
     * Tab titles for the selected class1 entry; the same list object goes into every new
     * GQPagerAdapter, so it is cleared and refilled rather than replaced.
     */
    private List<GQTitleBean> mTitleList = new ArrayList<>();
    private GQPagerAdapter mPagerAdapter;

    /**
     * Index into the filter's class1 list, set from the picker's position and read by
     * initFragment.
     */
    private int currentSelect = 0;
    private String currentClassStr;

    /**
     * Message 1 is the only case handled: push the picker data, select its first entry, then
     * rebuild titles and pages on the handler's thread rather than inside onTaskFinish. Any other
     * what value is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    gmcSport.setPopData(sportBeen);
                    gmcSport.setSelect(0);
                    initFragment();
                    setupViewPager();
                    break;
            }
        }
    };

    /**
     * Reused by every TASK_INIT load, so its params are reset each time in onTaskLoading.
     */
    private RequestBean initBean = new RequestBean("http://www.videoapi.example/api/v2/video-list", Method.GET);

    @Override
    protected int setContentLayout() {
        return R.layout.layout_fragment_index;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(View view) {
        // Binding must come before initListener and any other use of the bound views, which are
        // null until then.
        ButterKnife.bind(this, view);
        animRefresh = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_refresh);
        initListener();
        gmcSport.setCanShowPop(true);
        // TASK_INIT is the only request handled here. The refresh button sends the same one.
        newTask(Constants.TASK_INIT);
    }

    private void initListener() {

        // A picker choice rebuilds titles and pages for that class1 entry. With no data loaded
        // yet, initFragment returns early and the pager is rebuilt from mTitleList as it was.
        gmcSport.setOnDateChangeListener(new GQMultiChoiceView.onDataChangeListener() {
            @Override
            public void onDataChange(int position, GQTitleBean titleBean) {
                currentSelect = position;
                initFragment();
                setupViewPager();
            }
        });

        // Showing and dismissing the picker popup turn the arrow through onSportToggled.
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

        ivRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivRefresh.startAnimation(animRefresh);
                newTask(Constants.TASK_INIT);
            }
        });
    }

    /**
     * Example: with currentSelect 1, currentClassStr becomes the id of class1 entry 1, and each of
     * its events gives one title whose int id is the event id parsed as a number. A non-numeric
     * event id throws NumberFormatException, and a currentSelect at or past the class1 size throws
     * IndexOutOfBoundsException.
     */
    private void initFragment() {
        if (mDataBean == null || mDataBean.getFilter() == null) return;
        currentClassStr = mDataBean.getFilter().getClass1().get(currentSelect).getId();
        mTitleList.clear();
        for (GQEventBean eventBean : mDataBean.getFilter().getClass1().get(currentSelect).getEvents()) {
            mTitleList.add(new GQTitleBean(Integer.parseInt(eventBean.getId()), eventBean.getCnName(), eventBean.getId()));
        }
    }

    private void setupViewPager() {
        // A new adapter is made on every call, for mTitleList as it stands and currentClassStr; 5
        // is passed through unchanged.
        mPagerAdapter = new GQPagerAdapter(getChildFragmentManager(), mTitleList, 5, null, currentClassStr);
        int size = mTitleList.size();

        mTabLayout.removeAllTabs();
        for (int i = 0; i < size; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setTag(i));
        }
        mViewPager.setCurrentItem(0);
        // Caps the offscreen page limit at two: 5 titles give 2, 1 title gives 1, none gives 0.
        mViewPager.setOffscreenPageLimit(size > 2 ? 2 : size);
        mViewPager.setAdapter(mPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Duration 0 makes the arrow jump rather than turn: a shown popup leaves it at -180 degrees, a
     * dismissed one at 0.
     */
    public void onSportToggled(boolean expanded) {
        ObjectAnimator rotationAnim;
        if (expanded) {
            rotationAnim = ObjectAnimator.ofFloat(ivSportArrow, "rotation", 0f, -180f);
        } else {
            rotationAnim = ObjectAnimator.ofFloat(ivSportArrow, "rotation", 180f, 0f);
        }
        rotationAnim.setDuration(0);
        rotationAnim.start();
    }

    @Override
    public void onTaskStart(int what) {
        super.onTaskStart(what);
    }

    @Override
    public Object onTaskLoading(int what) {

        // Only TASK_INIT builds a request here; any other what goes to BaseFragment.
        if (what == Constants.TASK_INIT) {
            //直播初始数据
            initBean.clearPrams();
            // partinfo 2 is the single parameter this fragment's request carries.
            initBean.addParams("partinfo", "2");
            return request(initBean);
        }

        return super.onTaskLoading(what);
    }

    @Override
    public void onTaskFinish(int what, Object object) {
        super.onTaskFinish(what, object);

        // A failed result shows its message as a short toast and keeps the old data and views.
        ResultParse parse = new ResultParse(object);
        if (!parse.isSuccess()) {
            ToastUtils.toastShort(parse.getMsg());
            return;
        } else {
            // Other task ids finish with nothing done here.
            if (what == Constants.TASK_INIT) {
                GQLiveDataBean dataBean = parse.parseGQLiveDataBean();
                // A response without a filter leaves the current data, picker and pages untouched.
                if (dataBean == null || dataBean.getFilter() == null) return;
                mDataBean = dataBean;

                // Each class1 entry's id must parse as an int, as in initFragment.
                sportBeen.clear();
                for (GQEventBean eventBean : mDataBean.getFilter().getClass1()) {
                    sportBeen.add(new GQTitleBean(Integer.parseInt(eventBean.getId()), eventBean.getCnName(), eventBean.getId()));
                }
                // The rebuild runs when the handler dispatches message 1, not before this method
                // returns.
                mHandler.sendEmptyMessage(1);
            }
        }
    }
}
