/*
 * A thin subclass of the support divider decoration that adds a constructor taking a drawable
 * resource.
 */
package com.zendedex.ccav5.ui;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * 列表分割线：support 库的 DividerItemDecoration（1 = 竖向列表，默认用主题的 listDivider），
 * 三个参数的构造用指定的 drawable。
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }

    public DividerItemDecoration(Context context, int orientation, int drawableRes) {
        super(context, orientation);
        // Replaces the theme divider. setDrawable throws IllegalArgumentException if no drawable
        // is found, and the line's thickness comes from the drawable's intrinsic size.
        setDrawable(ContextCompat.getDrawable(context, drawableRes));
    }
}
