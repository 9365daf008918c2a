package com.zendedex.ccav5.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 首页的滚动容器（轮播图 + 直播列表）
 */
public class GQScrollView extends ScrollView {

    public GQScrollView(Context context) {
        super(context);
    }

    public GQScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
