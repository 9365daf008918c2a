/*
 * Builds the fragment pages for a ViewPager from a list of GQTitleBean tabs and chooses the
 * fragment classes by pageType. Types 2 and 3 give collection and history pages picked by title id
 * 0 to 2, and types 4, 5 and 6 give live, record and video pages. Every fragment built in one init
 * shares a single GQTransmitBean that carries the optional live bean, and each fragment takes its
 * tab's type. Titles and fragments are kept in two parallel lists indexed by page position, and
 * refreshUI lets the host ask every page to refresh.
 */
package com.zendedex.ccav5.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zendedex.ccav5.app.BaseFragment;
import com.zendedex.ccav5.bean.GQLiveBean;
import com.zendedex.ccav5.bean.GQTitleBean;
import com.zendedex.ccav5.bean.GQTransmitBean;
import com.zendedex.ccav5.fragment.FragmentCollect1;
import com.zendedex.ccav5.fragment.FragmentCollect2;
import com.zendedex.ccav5.fragment.FragmentCollect3;
import com.zendedex.ccav5.fragment.FragmentHistory1;
import com.zendedex.ccav5.fragment.FragmentHistory2;
import com.zendedex.ccav5.fragment.FragmentHistory3;
import com.zendedex.ccav5.fragment.FragmentLive;
import com.zendedex.ccav5.fragment.FragmentRecord;
import com.zendedex.ccav5.fragment.FragmentVideo;

import java.util.ArrayList;
import java.util.List;

/***
 * 页面切换Adapter
 */

public class GQPagerAdapter extends FragmentStatePagerAdapter{
    private final List<String> mFragmentTitles = new ArrayList<>();
    private final List<BaseFragment> mFragments = new ArrayList<>();

    private List<GQTitleBean> mInitBeen;
    private GQTransmitBean transmitBean;
    /**
     * Selects which fragment family init builds; init handles the values 2 to 6.
     */
    private int pageType = 0;
    /**
     * Passed to the live, record and video fragment constructors; it is null when either of the
     * shorter constructors is used.
     */
    private String currentClassStr;

    public GQPagerAdapter(FragmentManager fm, List<GQTitleBean> been, int pageType, GQLiveBean liveBean) {
        super(fm);
        mInitBeen = been;
        this.pageType = pageType;
        // One transmit bean per adapter is handed to every fragment below, so a change made to it
        // through one page is seen by all of them.
        transmitBean = new GQTransmitBean();
        transmitBean.setLiveBean(liveBean);
        init();
    }

    public GQPagerAdapter(FragmentManager fm, List<GQTitleBean> been, int pageType){
        this(fm, been, pageType, null);
    }

    public GQPagerAdapter(FragmentManager fm, List<GQTitleBean> been, int pageType, GQLiveBean liveBean, String currentClassStr){
        super(fm);
        mInitBeen = been;
        this.pageType = pageType;
        transmitBean = new GQTransmitBean();
        transmitBean.setLiveBean(liveBean);
        this.currentClassStr = currentClassStr;
        init();
    }

    public void init(){
        // Clearing first lets init be called again to rebuild the pages from mInitBeen without
        // duplicates; the host must then notify the pager of the change.
        mFragments.clear();
        mFragmentTitles.clear();
        BaseFragment fragment = null;

        for(GQTitleBean bean :mInitBeen){
            if(pageType == 2){
                if(bean.getTitleId() == 0){
                    fragment = new FragmentCollect1();
                }else if(bean.getTitleId() == 1){
                    fragment = new FragmentCollect2();
                }else if(bean.getTitleId() == 2){
                    fragment = new FragmentCollect3();
                }
            }else if(pageType == 3){
                if(bean.getTitleId() == 0){
                    fragment = new FragmentHistory1();
                }else if(bean.getTitleId() == 1){
                    fragment = new FragmentHistory2();
                }else if(bean.getTitleId() == 2){
                    fragment = new FragmentHistory3();
                }
            }else if(pageType == 4){
                fragment = new FragmentLive(currentClassStr);
            }else if(pageType == 5){
                fragment = new FragmentRecord(currentClassStr);
            }else if(pageType == 6){
                fragment = new FragmentVideo(currentClassStr);
            }

            // The tab's type is what separates tabs that share one fragment class, as every tab
            // does for pageType 4 to 6.
            fragment.setTransmitBean(transmitBean);
            fragment.setType(bean.getTitleType());
            mFragments.add(fragment);
            mFragmentTitles.add(bean.getTitleName());
        }
    }

    @Override
    public BaseFragment getItem(int position) {
        // Returns the prebuilt instance rather than a new one, including when
        // FragmentStatePagerAdapter asks again to recreate a page.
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
        return mFragmentTitles.get(position);
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<BaseFragment> getFragments(){
        return mFragments;
    }
    
    /**
     * Calls refresh on every built fragment, whether or not the pager currently shows it.
     */
    public void refreshUI(){
        for(BaseFragment fragment : mFragments){
            fragment.refresh();
        }
    }
}
