/*
 * Supplies a view pager with three intro slide fragments, each built from one image resource. The
 * fragments are created once in the constructor and returned by index.
 */
package com.zendedex.ccav5.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zendedex.ccav5.R;
import com.zendedex.ccav5.fragment.FragmentIntro;

import java.util.ArrayList;
import java.util.List;

/**
 * APP引导页面 适配器
 */

public class GQAppIntroPagerAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> mFragments = new ArrayList<>();

    public GQAppIntroPagerAdapter(FragmentManager fm) {
        super(fm);
        mFragments.clear();//清理
        init();
    }

    private void init() {
        // 添加引导页
        mFragments.add(FragmentIntro.newInstance(R.mipmap.ic_slide1));
        mFragments.add(FragmentIntro.newInstance(R.mipmap.ic_slide2));
        mFragments.add(FragmentIntro.newInstance(R.mipmap.ic_slide3));
    }

    @Override
    public Fragment getItem(int position) {
        // position must be 0, 1 or 2. Any other value makes the list throw
        // IndexOutOfBoundsException.
        return mFragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is reported as changed, so a notifyDataSetChanged call drops and rebuilds all
        // pages instead of keeping the existing fragments.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
