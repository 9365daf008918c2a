// Stand-in for the ConvenientBanner library's ConvenientBanner (the real library is not served by any registry).
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：一个 ViewPager 翻动 Holder 创建的页面，底部是翻页指示点。
 */
public class ConvenientBanner<T> extends RelativeLayout {

    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    private List<T> mDatas;
    private CBViewHolderCreator mHolderCreator;
    private int[] mPageIndicatorId;
    private final ArrayList<ImageView> mPointViews = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    private CBViewPager mViewPager;
    private LinearLayout mLoPageTurningPoint;
    private BannerPagerAdapter mPagerAdapter;

    private long mAutoTurningTime;
    private boolean mTurning;
    private boolean mManualPageable = true;

    /** 自动翻到下一页，到最后一页后回到第一页 */
    private final Runnable mAdSwitchTask = new Runnable() {
        @Override
        public void run() {
            if (mTurning) {
                int count = mPagerAdapter.getCount();
                if (count > 1) {
                    mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count);
                }
                postDelayed(mAdSwitchTask, mAutoTurningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        super(context);
        init(context);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mPagerAdapter = new BannerPagerAdapter();
        mViewPager = new CBViewPager(context);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePointViews(position);
            }
        });
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mLoPageTurningPoint = new LinearLayout(context);
        mLoPageTurningPoint.setOrientation(LinearLayout.HORIZONTAL);
        int margin = dp(10);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, margin, margin, margin);
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(mLoPageTurningPoint, params);
        setPageIndicatorAlign(PageIndicatorAlign.CENTER_HORIZONTAL);
    }

    public ConvenientBanner<T> setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        mHolderCreator = holderCreator;
        mDatas = datas;
        mPagerAdapter.notifyDataSetChanged();
        buildPointViews();
        return this;
    }

    /**
     * page_indicatorId：{未选中的点, 选中的点} 两个图片资源。
     */
    public ConvenientBanner<T> setPageIndicator(int[] page_indicatorId) {
        mPageIndicatorId = page_indicatorId;
        buildPointViews();
        return this;
    }

    public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams params = (LayoutParams) mLoPageTurningPoint.getLayoutParams();
        params.addRule(ALIGN_PARENT_LEFT, align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? TRUE : 0);
        params.addRule(ALIGN_PARENT_RIGHT, align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? TRUE : 0);
        params.addRule(CENTER_HORIZONTAL, align == PageIndicatorAlign.CENTER_HORIZONTAL ? TRUE : 0);
        mLoPageTurningPoint.setLayoutParams(params);
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        return this;
    }

    /**
     * 每隔 autoTurningTime 毫秒翻一页，页面还没设置时也可以先开始。
     */
    public ConvenientBanner<T> startTurning(long autoTurningTime) {
        if (mTurning) {
            stopTurning();
        }
        mAutoTurningTime = autoTurningTime;
        mTurning = true;
        postDelayed(mAdSwitchTask, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        mTurning = false;
        removeCallbacks(mAdSwitchTask);
    }

    /**
     * 数据变了以后重建页面和指示点。
     */
    public void notifyDataSetChanged() {
        mPagerAdapter.notifyDataSetChanged();
        buildPointViews();
    }

    /**
     * 为 false 时不能用手滑动翻页（点击仍然有效）。
     */
    public void setManualPageable(boolean manualPageable) {
        mManualPageable = manualPageable;
    }

    /**
     * 手指按下时暂停自动翻页，抬起后继续。
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            if (mTurning) {
                removeCallbacks(mAdSwitchTask);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                || action == MotionEvent.ACTION_OUTSIDE) {
            if (mTurning) {
                removeCallbacks(mAdSwitchTask);
                postDelayed(mAdSwitchTask, mAutoTurningTime);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void buildPointViews() {
        mLoPageTurningPoint.removeAllViews();
        mPointViews.clear();
        if (mPageIndicatorId == null || mDatas == null) {
            return;
        }
        int padding = dp(5);
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView pointView = new ImageView(getContext());
            pointView.setPadding(padding, 0, padding, 0);
            mPointViews.add(pointView);
            mLoPageTurningPoint.addView(pointView);
        }
        updatePointViews(mViewPager.getCurrentItem());
    }

    private void updatePointViews(int selected) {
        for (int i = 0; i < mPointViews.size(); i++) {
            mPointViews.get(i).setImageResource(i == selected ? mPageIndicatorId[1] : mPageIndicatorId[0]);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * 关闭手动翻页时不拦截也不处理滑动。
     */
    private class CBViewPager extends ViewPager {

        CBViewPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return mManualPageable && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return mManualPageable && super.onTouchEvent(ev);
        }
    }

    /**
     * 每页用一个新的 Holder：createView 之后 UpdateUI。点击页面回调它的位置。
     */
    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // This stub gives the pager exactly one page per item, so a swipe stops at the first
            // and last pages. The real ConvenientBanner loops by default, so a swipe past the last
            // page goes on to the first.
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            Holder<T> holder = (Holder<T>) mHolderCreator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), position, mDatas.get(position));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /** 让 notifyDataSetChanged 重建所有页面 */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
