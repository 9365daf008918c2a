/*
 * Builds the match detail pages once, in the constructor, from a list of title beans: id 0 gives a
 * live channel page carrying the GQLiveBean, id 1 a chat room with the bundle as arguments.
 * Fragments and titles are kept in two lists at equal indexes, which getItem, getCount and
 * getPageTitle read.
 */
package com.zendedex.ccav5.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zendedex.ccav5.bean.GQLiveBean;
import com.zendedex.ccav5.bean.GQTitleBean;
import com.zendedex.ccav5.bean.GQTransmitBean;
import com.zendedex.ccav5.fragment.FragmentChatRoom;
import com.zendedex.ccav5.fragment.FragmentLiving;

import java.util.ArrayList;
import java.util.List;

/***
 * 比赛详情页面切换Adapter：直播频道和聊天室
 */

public class GQMatchPagerAdapter extends FragmentStatePagerAdapter{
    /**
     * Same length as mFragments; entry i is the tab title of fragment i.
     */
    private final List<String> mFragmentTitles = new ArrayList<>();
    private final List<Fragment> mFragments = new ArrayList<>();

    private List<GQTitleBean> mInitBeen;
    private Bundle bundle;
    private GQLiveBean liveBean;

    public GQMatchPagerAdapter(FragmentManager fm, List<GQTitleBean> been, GQLiveBean bean, Bundle bundle) {
        super(fm);
        this.mInitBeen = been;
        this.liveBean = bean;
        this.bundle = bundle;
        // Pages are built here, so the been list must be set first and later changes to it are not
        // picked up.
        init();
    }

    private void init(){
        FragmentLiving mLiving;
        FragmentChatRoom mChatRoom;
        Fragment fragment = null;

        for(GQTitleBean bean :mInitBeen){
            if(bean.getTitleId() == 0){//直播
                fragment = mLiving = new FragmentLiving();
                // The transmit bean is set before it is read back, so getTransmitBean returns this
                // new one.
                mLiving.setTransmitBean(new GQTransmitBean());
                mLiving.getTransmitBean().setLiveBean(liveBean);
            }else if(bean.getTitleId() == 1){//聊天
                fragment = mChatRoom = new FragmentChatRoom();
                // Every chat room page receives the same bundle instance as its arguments.
                mChatRoom.setArguments(bundle);
            }
            mFragments.add(fragment);
            mFragmentTitles.add(bean.getTitleName());
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the prebuilt instance rather than creating a new one on each call.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitles.get(position);
    }
}
