/*
 * Shows the user's history as three tabs in a ViewPager, reusing the collection layout and titles
 * but passing 3 to GQPagerAdapter. initData fills the title list and reads the starting tab from
 * the CurrentIndex extra (default 0). setupViewPager runs from initView and needs that list
 * already filled, because the tab count and the offscreen limit both come from its size.
 */
package com.zendedex.ccav5.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.zendedex.ccav5.R;
import com.zendedex.ccav5.adapter.GQPagerAdapter;
import com.zendedex.ccav5.app.BaseActivity;
import com.zendedex.ccav5.bean.GQTitleBean;

import java.util.ArrayList;
import java.util.List;

public class GQUserHistoryActivity extends BaseActivity {

    @BindView(R.id.sliding_tabs)
    TabLayout mTabLayout;

    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    private GQPagerAdapter mPagerAdapter;

    private int mCurrentIndex = 0;

    private List<GQTitleBean> mTitleList = new ArrayList<>();
    @Override
    public int getLayoutContent() {
        return R.layout.activity_user_collection;
    }

    @Override
    protected void initView() {
        setupViewPager();
    }

    @Override
    protected void initData() {
        mCurrentIndex = getIntent().getIntExtra("CurrentIndex", 0);
        mTitleList.add(new GQTitleBean(0, getString(R.string.main_tab_2),"0"));
        mTitleList.add(new GQTitleBean(1, getString(R.string.main_tab_3),"1"));
        mTitleList.add(new GQTitleBean(2, getString(R.string.main_tab_4),"2"));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void bindDataToView() {
        setTitle(getString(R.string.me_history));
    }

    private void setupViewPager() {
        // The only difference from the collection screen's adapter is the third argument, 3 here.
        mPagerAdapter = new GQPagerAdapter(getSupportFragmentManager(),mTitleList,3);
        mViewPager.setAdapter(mPagerAdapter);

        int size = mTitleList.size();
        for (int i = 0; i < size; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setTag(i));
        }
        // A limit of 3 with three pages keeps every page in memory after its first visit.
        mViewPager.setOffscreenPageLimit(size);
        mTabLayout.setupWithViewPager(mViewPager);
        // An index outside 0 to 2 is clamped by ViewPager, so 7 opens page 2.
        mViewPager.setCurrentItem(mCurrentIndex);
    }
}
