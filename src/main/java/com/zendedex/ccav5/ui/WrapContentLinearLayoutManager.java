/*
 * A plain vertical LinearLayoutManager built from a context, with nothing added beyond its
 * parent's behaviour.
 */
package com.zendedex.ccav5.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 分页列表用的竖向 LinearLayoutManager
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }
}
