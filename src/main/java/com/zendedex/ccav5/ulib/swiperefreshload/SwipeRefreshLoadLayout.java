/*
 * Adds load-more on top of the inherited pull-to-refresh, driven by a scroll listener attached to
 * the child list once inflation finishes. mLoadMore is a latch shared between that listener and
 * callers. It is set just before loadMore() runs and only cleared through setLoadMore(false).
 */
package com.zendedex.ccav5.ulib.swiperefreshload;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.zendedex.ccav5.R;

/**
 * 下拉刷新 + 上拉加载更多。
 * 下拉刷新就是 SwipeRefreshLayout 本身（OnRefreshListener、setOnRefreshListener、setColorSchemeColors、
 * setRefreshing 都是继承来的）。里面的列表（recycler_data）停止滚动时如果最后一行在屏幕上，且不在加载中，
 * 就调用一次 loadMore()，之后不再调用，直到 setLoadMore(false)。
 */
public class SwipeRefreshLoadLayout extends SwipeRefreshLayout {

    public interface LoadMoreListener {
        void loadMore();
    }

    private LoadMoreListener mLoadMoreListener;
    /**
     * False until a load starts; while it is true, idle scroll events are ignored.
     */
    private boolean mLoadMore = false;

    public SwipeRefreshLoadLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /**
     * 是否正在加载更多；加载结束后调用 setLoadMore(false)，才会再次触发 loadMore()
     */
    public void setLoadMore(boolean loadMore) {
        mLoadMore = loadMore;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must already contain a RecyclerView with id recycler_data when inflation
        // finishes, because it is looked up only once here.
        RecyclerView recyclerView = findViewById(R.id.recycler_data);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Acts only when scrolling stops, no load is running and a listener exists. If
                // setLoadMore(false) is never called, no later load is triggered.
                if (newState != RecyclerView.SCROLL_STATE_IDLE || mLoadMore || mLoadMoreListener == null) {
                    return;
                }
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                View last = manager.getChildAt(manager.getChildCount() - 1);
                // 最后一个子 View 就是列表的最后一行
                if (last != null && manager.getPosition(last) == manager.getItemCount() - 1) {
                    // The latch is set before calling out, so a scroll event raised during
                    // loadMore() cannot start a second load.
                    mLoadMore = true;
                    mLoadMoreListener.loadMore();
                }
            }
        });
    }
}
