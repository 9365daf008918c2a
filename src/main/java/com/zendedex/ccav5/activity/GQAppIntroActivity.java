/*
 * Screen that pages through intro images in a ViewPager filled by GQAppIntroPagerAdapter; it loads
 * no data and sets no listeners of its own.
 */
package com.zendedex.ccav5.activity;

import android.support.v4.view.ViewPager;

import com.zendedex.ccav5.R;
import com.zendedex.ccav5.adapter.GQAppIntroPagerAdapter;
import com.zendedex.ccav5.app.BaseActivity;

/**
 * APP引导页面：首次打开时显示三张引导图，最后一张回到主界面
 */
public class GQAppIntroActivity extends BaseActivity {

    private ViewPager mViewPager;

    @Override
    public int getLayoutRoot() {
        return 0;
    }

    @Override
    public int getLayoutContent() {
        return R.layout.activity_app_intro;
    }

    @Override
    protected void initView() {
        mViewPager = getView(R.id.viewpager);
        // The pager uses this activity's own fragment manager to host the intro pages.
        mViewPager.setAdapter(new GQAppIntroPagerAdapter(getSupportFragmentManager()));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void bindDataToView() {

    }
}
