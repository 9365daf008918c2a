/*
 * Creates up to three video pages from the tab list: title id 0 yields a FragmentVideo_Mixtage, 1
 * a FragmentVideo_Video and 2 a FragmentVideo_Down. Each page gets its own new GQTransmitBean
 * holding the same live bean, so the pages share the match but no other transmitted state.
 * Fragments and titles sit in parallel lists that are built once, in the constructor.
 */
package com.zendedex.ccav5.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zendedex.ccav5.bean.GQLiveBean;
import com.zendedex.ccav5.bean.GQTitleBean;
import com.zendedex.ccav5.bean.GQTransmitBean;
import com.zendedex.ccav5.fragment.FragmentVideo_Down;
import com.zendedex.ccav5.fragment.FragmentVideo_Mixtage;
import com.zendedex.ccav5.fragment.FragmentVideo_Video;

import java.util.ArrayList;
import java.util.List;

/***
 * 页面切换Adapter
 */

public class GQVideoPagerAdapter extends FragmentStatePagerAdapter{
    private final List<String> mFragmentTitles = new ArrayList<>();
    private final List<Fragment> mFragments = new ArrayList<>();

    private List<GQTitleBean> mInitBeen;
    private Bundle bundle;
    private GQLiveBean liveBean;

    public GQVideoPagerAdapter(FragmentManager fm, List<GQTitleBean> been, GQLiveBean bean, Bundle bundle) {
        super(fm);
        this.mInitBeen = been;
        this.liveBean = bean;
        this.bundle = bundle;
        mFragments.clear();
        mFragmentTitles.clear();
        init();
    }

    /**
     * init runs only from the constructor and the tab list is not read again, so the set of pages
     * is fixed for the adapter's life.
     */
    private void init(){
        FragmentVideo_Mixtage mMixtape;
        FragmentVideo_Video mDemand;
        FragmentVideo_Down mDownload;
        Fragment fragment = null;

        for(GQTitleBean bean :mInitBeen){
            // The live bean given to the constructor reaches each page through that page's own
            // transmit bean, set before the live bean is stored in it.
            if(bean.getTitleId() == 0){//混剪
                fragment = mMixtape = new FragmentVideo_Mixtage();
                mMixtape.setTransmitBean(new GQTransmitBean());
                mMixtape.getTransmitBean().setLiveBean(liveBean);
            }else if(bean.getTitleId() == 1){//点播
                fragment = mDemand = new FragmentVideo_Video();
                mDemand.setTransmitBean(new GQTransmitBean());
                mDemand.getTransmitBean().setLiveBean(liveBean);
            }else if(bean.getTitleId() == 2){//下载
                fragment = mDownload = new FragmentVideo_Down();
                mDownload.setTransmitBean(new GQTransmitBean());
                mDownload.getTransmitBean().setLiveBean(liveBean);
            }
            mFragments.add(fragment);
            mFragmentTitles.add(bean.getTitleName());
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the instance built in init, so a page the state adapter recreates is the same
        // object.
        return mFragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // 返回POSITION_NONE，强制 FragmentStatePagerAdapter 调用 destroyItem 销毁视图并调用 instantiateItem 重新创建
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles share indexes with mFragments because init adds one of each per tab.
        return mFragmentTitles.get(position);
    }
}
