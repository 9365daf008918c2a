/*
 * Holds the server endpoint constants. Every API address is URL_HEAD joined with a path segment,
 * so all of them move together when the base changes. RegisterUrl is the one entry that points at
 * a separate host.
 */
package com.zendedex.ccav5.app;

public class AppHost {

    /**
     * Must end with a slash, because each endpoint below appends its path with no separator.
     */
    public static final String URL_HEAD = "http://www.streamsite.example/api/v2/";

    /**
     * 首页信息
     */
    public static final String URL_INDEX = URL_HEAD + "index";
    /**
     * 首页 - 回放视频列表
     */
    public static final String URL_VIDEO_LIST = URL_HEAD + "video-list";
    /**
     * 首页 - 回放视频详情
     */
    public static final String URL_QUERY_VIDEO = URL_HEAD + "video-show";
    /**
     * 首页 - 直播列表
     */
    public static final String URL_LIVE_LIST = URL_HEAD + "live-list";
    /**
     * 首页 - 直播详情
     */
    public static final String URL_QUERY_LIVE = URL_HEAD + "live-show";
    /**
     * 用户信息
     */
    public static final String URL_USER = URL_HEAD + "user";
    /**
     * 查询系统开关
     */
    public static final String SystemUrl = URL_HEAD + "system";

    /**
     * 接口 - 栏目 - 我的收藏
     */
    public static final String URL_USER_COLLECT = URL_HEAD + "user-view";

    /**
     * 接口-检查更新
     */
    public static final String URL_COMM_UPDATE = URL_HEAD + "version";

    /**
     * 注册URL
     */
    public static final String RegisterUrl = "http://bbs.forumsite.example/member.php?mod=register";

}
