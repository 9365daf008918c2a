/*
 * Fixes ConvenientBanner's item type to GQIndexBannerBean. The two-argument constructor is the one
 * layout inflation uses; the one-argument one is for creating the banner in code.
 */
package com.zendedex.ccav5.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.zendedex.ccav5.bean.GQIndexBannerBean;

/**
 * 首页轮播图
 */
public class GQConvenientBanner extends ConvenientBanner<GQIndexBannerBean> {

    public GQConvenientBanner(Context context) {
        super(context);
    }

    public GQConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
