// Stand-in for the Umeng social SDK's SHARE_MEDIA (the real SDK is not served by any registry).
package com.umeng.socialize.bean;

/**
 * 分享和第三方登录的平台。
 */
public enum SHARE_MEDIA {
    QQ,
    WEIXIN,
    WEIXIN_CIRCLE
}
