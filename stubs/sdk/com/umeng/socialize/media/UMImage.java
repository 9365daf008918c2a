// Stand-in for the Umeng social SDK's UMImage (the real SDK is not served by any registry).
package com.umeng.socialize.media;

import android.content.Context;

/**
 * 分享的图片（网络地址）。
 */
public class UMImage {

    private final String imageUrl;

    public UMImage(Context context, String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
