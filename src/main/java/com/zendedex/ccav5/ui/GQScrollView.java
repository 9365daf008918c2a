/*
 * Hosts the home page's banner and live list in a nested scroll container. After a size change it
 * re-measures the list's sticky day headers so they match the list's width.
 */
package com.zendedex.ccav5.ui;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.zendedex.ccav5.R;

/**
 * 首页的滚动容器（轮播图 + 直播列表）。用 NestedScrollView：它量子布局时不限高度，里面的 RecyclerView
 * 才会排出全部行（ScrollView 会把自己的高度传下去，列表只排出这个高度内的几行）。
 */
public class GQScrollView extends NestedScrollView {

    public GQScrollView(Context context) {
        super(context);
    }

    public GQScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 列表在量高度时就排行，第一次排时自己还没有宽度，日期头按 0 宽量好后被缓存。
     * 大小变了（第一次排版也算）就让日期头按列表现在的宽度重新量，行重新排。
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The list is looked up by id on every layout; when no view with that id exists, nothing
        // further happens.
        RecyclerView list = findViewById(R.id.recycler_data);
        if (changed && list != null) {
            // Every sticky-header decoration is reset, since the list can carry other decorations
            // too. invalidateItemDecorations then makes the list recompute offsets with the
            // freshly measured headers.
            for (int i = 0; i < list.getItemDecorationCount(); i++) {
                if (list.getItemDecorationAt(i) instanceof StickyRecyclerHeadersDecoration) {
                    ((StickyRecyclerHeadersDecoration) list.getItemDecorationAt(i)).invalidateHeaders();
                }
            }
            list.invalidateItemDecorations();
        }
    }
}
