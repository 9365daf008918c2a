/*
 * Collects shared integer codes and string keys: request codes in the 0x02xx range, token codes in
 * 0x03xx, task codes in 0x01xx and 0x10xx, string keys, paging sizes and default text. Every value
 * is a compile-time constant, so Java copies it into each class that reads it and a changed value
 * takes effect only in classes that are recompiled.
 */
package com.zendedex.ccav5.constant;

public class Constants {

	/**
	 * The codes are hexadecimal, so the run steps from 0x0209 (521) to 0x0210 (528) and the
	 * decimal values are not consecutive.
	 */
	public static final int REQUEST_CODE = 0x0201;
	public static final int REQUEST_OTHER = 0x0202;
	public static final int REQUEST_CODE_CAMERA = 0x0203;
	public static final int REQUEST_CODE_PICTURE = 0x0204;
	public static final int REQUEST_CODE_UPLOAD = 0x0205;
	public static final int REQUEST_CODE_LOGIN = 0x0206;
	public static final int REQUEST_CODE_ACCOUNT = 0x0207;
	public static final int REQUEST_CODE_NITICE = 0x0208;
	public static final int REQUEST_CODE_ARTICLE = 0x0209;
	public static final int REQUEST_PERSONALITY_SIGN = 0x0210;
	/**
	 * These two codes sit outside the 0x0201 to 0x0210 run, at 4096 and 8257.
	 */
	public static final int REQUEST_CODE_STORAGE = 0x1000;
	public static final int REQUEST_CODE_CAMERA_AND_STORAGE = 0x2041;

	/**
	 * Token codes use their own 0x03xx range, which no other constant in this class uses.
	 */
	public static final int GET_TOKEN = 0x0300;
	public static final int GET_TEST_TOKEN = 0x0301;

	/**
	 * 最新版本号的获得
	 */
	public static final String APP_VERSION_NAME = "appVersionName";

	public static final int BOARD_HEIGHT = 500; // 键盘高度

	public static final String DB_NAME = "db_zendedex";

	public static final int DB_VERSION = 1;

	/** 启动执行任务 */
	public static final int TASK_INIT = 0x0100;
	/** 刷新任务 */
	public static final int TASK_REFRESH = 0x0101;
	/** 加载更多 */
	public static final int TASK_MORE = 0x0102;
	/** 查询 */
	public static final int TASK_QUERY = 0x0103;
	/** 邀请分析师 */
	public static final int TASK_ADD_INVITE = 0x0104;
	public static final int TASK_ISSUE = 0x0105;
	/** 签到 */
	public static final int TASK_SIGN = 0x0106;
	public static final int TASK_OUT_SIGN = 0x0107;
	/** 删除评论 */
	public static final int TASK_COMMENT_DEL = 0x0108;
	/** 举报评论 */
	public static final int TASK_COMMENT_REPORT = 0x0109;
	/** 选择联系人 */
	public static final int TASK_SELECT = 0x0110;
	public static final int TASK_ADD_SERVICE = 0x0111;

	/** 关注操作 */
	public static final int TASK_ADD = 0x0112;
	/** 初始化时获取数据 */
	public static final int TASK_INIT_COMMENT = 0x0113;
	/** 收藏操作 */
	public static final int TASK_FAVORITE = 0x0114;
	/** 回复评论 */
	public static final int TASK_REPLY = 0x0116;
	/** 举报 */
	public static final int TASK_REPORT = 0x0115;
	/** 点赞 */
	public static final int TASK_PRAISE = 0x0117;
	/** 申请分析师 */
	public static final int TASK_APPLY = 0x0119;
	/** 反对 */
	public static final int TASK_OPPSE = 0x0119;
	/** 支付预约 */
	public static final int TASK_PAY = 0x0118;
	/** 已结束任务 */
	public static final int TASK_COMPLETE = 0x0123;
	/** 支付宝 */
	public static final int TASK_PAY_ALIPAY = 0x0123;
	/** 微信支付 */
	public static final int TASK_PAY_WX = 0x0124;

	/** 取消目标 */
	public static final int TASK_CANCEL = 0x0120;
	/** 装载目标 */
	public static final int TASK_LOAD = 0x0121;
	/** 修改目标 */
	public static final int TASK_EDIT = 0x0122;
	/** 检测 */
	public static final int TASK_CHECK = 0x0124;
	/**
	 * Set apart at 0x0180 (384), above the 0x0100 to 0x0124 run of task codes.
	 */
	public static final int TASK_SYSTEM = 0x0180;

	/**
	 * A second task range starting at 0x1001 (4097); declaration order differs from numeric order,
	 * as TASK_INIT_HOME_PAGE (0x1003) comes before TASK_LOGIN (0x1001).
	 */
	public static final int TASK_INIT_HOME_PAGE = 0x1003;
	public static final int TASK_LOGIN = 0x1001;
	public static final int TASK_LOGIN1 = 0x1002;
	public static final int TASK_REGISTER = 0x1004;
	public static final int TASK_REFRESH_INLAND = 0x1010;
	public static final int TASK_NOTICE = 0x1012;
	public static final int TASK_MORE_INLAND = 0x1020;
	public static final int TASK_COLLECTION = 0x1020;
	public static final int TASK_MORE_ACTIVITY = 0x1021;
	public static final int TASK_MORE_INVITE = 0x1022;
	
	/**
	 * COLLECT and COLLECT_CANCEL are adjacent values, 16 and 17, in a range no other constant here
	 * uses.
	 */
	public static final int COLLECT = 0x0010;
	public static final int COLLECT_CANCEL = 0x0011;
	
	/**
	 * Four labels in a fixed order; code that picks a label by index depends on this order, with
	 * index 0 being 全部比分.
	 */
	public static final String[] SCORE_TYPE_CHOCE = {"全部比分", "竞彩比分", "北单比分", "足彩比分"};
	
	/**
	 * Every score key string is distinct and starts with score_, a prefix no other key in this
	 * class uses, so they cannot clash with them.
	 */
	public static final String SCORE_SET_ORDER = "score_set_sort";//排序
	public static final String SCORE_SET_BH = "score_set_bh";//编号
	public static final String SCORE_SET_BFTS = "score_set_bfts";//半场统计
	public static final String SCORE_SET_HPS = "score_set_hps";//查看指数-欧赔-含凯利
	public static final String SCORE_SET_DX = "score_set_dx";//查看指数-大小球-及时
	public static final String SCORE_SET_HPTS = "score_set_hpts";//查看指数-让球-及时
	public static final String SCORE_SET_HUPS = "score_set_hups";//查看指数-初赔-含凯利
	public static final String SCORE_SET_BCBF = "score_set_bcbf";//比分统计-角球-及时
	public static final String SCORE_SET_JQS = "score_set_jqs";//比分统计-黄牌-及时
	public static final String SCORE_SET_YA = "score_set_ya";//比分统计-球员-及时
	public static final String SCORE_SET_OP = "score_set_op";//其它-全球列表-比分直播
	public static final String SCORE_NIGHT = "score_night";//开启夜间
	public static final String SCORE_SOUND_COLLECT = "score_sound_collect";//开启声音收藏
	public static final String SCORE_SCREEN = "score_screen";//开启屏幕常亮
	
	/**
	 * General string keys; unlike the score keys they share no common prefix.
	 */
	public static final String FIRST_OPEN = "first_open";
	public static final String ARTICLE_HISTORY = "article_history";
	public static final String USER_SETTING_NOTICE = "user_notice";
	public static final String USER_SETTING_TROUBLE = "user_setting_trouble";
	
	public static final String STATE_APPLY_ANALYST_SP = "state_apply_analyst";
	public static final String REAL_NAME_STATE_SP = "real_name_state";
	
	/** 分页加载条数 */
	public static final String PAGE_SIZE = "12";
	/** 分页加载条数 */
	public static final String PAGE_ALBUM_SIZE = "24";
	
	/**
	 * A fixed sentence with no format placeholders.
	 */
	public static final String SHARE_DEFAULT_CONTENT = "更多数据、情报、推荐资讯请下载滚球app";
	
	/** 推送本地保存用户手机标识的KEY值*/
	public static final String KEY_PUSH = "key_push";
	
	/** 本地融合保存推送内容 */
	public static final String PUSH_LOCAL_CONTENT = "PUSH_CONTENT";
	
	/** 推送类型头标识 */
	public static final String PUSH_HEAD = "GQ";
}
