package com.zendedex.ccav5.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v4.widget.NestedScrollView;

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
}
