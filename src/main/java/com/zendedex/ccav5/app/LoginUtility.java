/*
 * Keeps the logged-in user, the located city and other local values in one preference store named
 * by LOGIN_USER, writing each non-empty value through saveLocalInfo as Base64 of its UTF-8 bytes
 * and reading it back through getLocalInfo. The user is cached in a static field that getLoginUser
 * fills lazily from stored JSON, setLoginUserBean replaces and re-saves, and clearLoginUser
 * empties along with the store. setUserLocation writes both the static city fields and the store,
 * while the city getters read only the store and fall back to the defaults.
 */
package com.zendedex.ccav5.app;

import android.text.TextUtils;

import com.zendedex.ccav5.MApplication;
import com.zendedex.ccav5.bean.UserBean;
import com.zendedex.ccav5.library.db.SharePreferenceDB;
import com.zendedex.ccav5.library.parse.JSONParse;
import com.zendedex.ccav5.library.security.Base64;

import java.io.UnsupportedEncodingException;

/**
 * 登录帮助类
 * 
 */
public class LoginUtility {

	/** 登录用户本地名称 **/
	public static final String LOGIN_USER = "user";

	/** 本地软件设置，开启或关闭wifi状态下视频播放功能 **/
	public static final String SETTING_WIFI = "setting_wifi";

	/** 本地软件设置，开启或关闭提示音功能 **/
	public static final String SETTING_NOTICE = "setting_notice";

	/** 新浪微博、QQ等登录用户唯一标识 **/
	public static final String SERVER_TOKEN = "server_token";

	/** 最后一次登录的用户名 **/
	public static final String LAST_USER_NAME = "Last_Name";

	/** 存放在sharepreference的最后frame版本 **/
	public final static String LOCAL_CONTENT_VERSION = "IndexContentVersion";

	/** 本地序列化首页缓存通知项 **/
	public final static String LOCAL_INDEX_INFO = "IndexInfo";

	/** 本地序列化首页缓存收藏通知项 **/
	public final static String LOCAL_COLLECT = "LocalCollect";

	/** 用户本地存储语言 中文或繁体 **/
	public final static String USER_LOCAL_LANGUAGE = "LocalLanguage";

	/** 定位获得用户所在城市 **/
	public final static String LOCAL_CITY_NAME = "UserLocalCity";

	/** 定位获得用户所在城市编码 **/
	public final static String LOCAL_CITY_CODE = "UserLocalCityCode";

	/** 本地保存用户信息 **/
	public final static String LOGIN_USER_INFO = "UserInfo";

	/** 用户背景图地址 **/
	public final static String USER_COVER_PATH = "CoverPath";

	/**
	 * 用户定位城市
	 **/
	public static String location;

	public static double lon;

	public static double lat;

	public static String cityName;

	public static String cityCode;

	/**
	 * 默认城市
	 */
	public static final String DEFAULT_CITY = "上海";

	/**
	 * 默认城市编号
	 */
	public static final String DEFAULT_CITY_CODE = "021";

	/**
	 * 保存用户定位信息
	 * 
	 * @param cityName
	 * @param cityCode
	 */
	public static void setUserLocation(String cityName, String cityCode) {
		// Both values must be non-empty; otherwise neither the static fields nor the store change,
		// so a partial location never replaces a full one.
		if (TextUtils.isEmpty(cityName) || TextUtils.isEmpty(cityCode)) {
			return;
		}
		LoginUtility.cityName = cityName;
		LoginUtility.cityCode = cityCode;
		// Only the stored name loses its 市 characters: for "上海市" the static cityName keeps "上海市"
		// while the store gets "上海"; the code is stored unchanged.
		LoginUtility.saveLocalInfo(LOCAL_CITY_NAME,
				cityName.replaceAll("市", ""));
		LoginUtility.saveLocalInfo(LOCAL_CITY_CODE, cityCode);
	}

	/**
	 * 查询是否获得用户定位信息
	 * 
	 * @return
	 */
	public static boolean isLocationSuccess() {
		// Reads the store, not the static fields, so a location saved in an earlier run counts and
		// one never saved gives false.
		String cityName = getLocalInfo(LOCAL_CITY_NAME);
		String cityCode = getLocalInfo(LOCAL_CITY_CODE);
		if (TextUtils.isEmpty(cityName) || TextUtils.isEmpty(cityCode)) {
			return false;
		}
		return true;
	}

	/**
	 * 获得本地定位用户城市
	 * 
	 * @return
	 */
	public static String getLocCityName() {
		// The stored name is the one with 市 removed by setUserLocation.
		String cityName = getLocalInfo(LOCAL_CITY_NAME);
		if (TextUtils.isEmpty(cityName)) {
			cityName = DEFAULT_CITY;
		}
		return cityName;
	}

	/**
	 * 获得本地定位用户城市编码
	 * 
	 * @return
	 */
	public static String getLocaCityCode() {
		// Falls back independently of the name, so the name and code returned may come from
		// different sources.
		String cityCode = getLocalInfo(LOCAL_CITY_CODE);
		if (TextUtils.isEmpty(cityCode)) {
			cityCode = DEFAULT_CITY_CODE;
		}
		return cityCode;
	}

	/**
	 * 本地保存登录用户信息
	 */
	private static UserBean loginUserBean = null;

	/**
	 * 获取登录用户信息
	 * 
	 * @return 用户对像
	 */
	public static UserBean getLoginUser() {
		// A null load leaves the cache empty, so while nothing is stored every call reads and
		// parses the store again.
		if (loginUserBean == null)
			loginUserBean = getLoginUserBean();
		return loginUserBean;
	}

	/**
	 * 设置保存在本地中的登录用户信息
	 * 
	 * @param userBean
	 *            用户信息对像
	 */
	public static void setLoginUserBean(UserBean userBean) {
		// A null argument is ignored rather than clearing the user; clearLoginUser is the way to
		// log out.
		if (userBean == null) {
			return;
		}
		loginUserBean = userBean;
		if (loginUserBean != null) {
			// Stored as JSON under LOGIN_USER_INFO so getLoginUserBean can rebuild the user in a
			// later run.
			String userJson = JSONParse.objectToJson(loginUserBean);
			LoginUtility.saveLocalInfo(LOGIN_USER_INFO, userJson);
		}
	}

	/**
	 * 获取登录用户信息
	 * 
	 * @return 用户对像
	 */
	public static UserBean getLoginUserBean() {
		// Parses a fresh object from the store on each call and bypasses the cached loginUserBean;
		// returns null when nothing is stored.
		UserBean userBean = null;
		String userJson = getLocalInfo(LOGIN_USER_INFO);
		if (!TextUtils.isEmpty(userJson)) {
			userBean = (UserBean) JSONParse.jsonToBean(userJson, UserBean.class);
		}
		return userBean;
	}

	/**
	 * 判断用户是否已登录
	 * 
	 * @return 已登录返回true,未登录返回false
	 */
	public static boolean isLogin() {
		UserBean userBean = getLoginUser();
		// A stored user without an id counts as logged out.
		return userBean != null && !TextUtils.isEmpty(userBean.getId());
	}

	/**
	 * 判断是否为当前登录用户
	 * 
	 * @param userBean
	 *            用户信息对像
	 * @return 为登录用户返回true,不是登录用户返回false
	 */
	public static boolean isMine(UserBean userBean) {
		// The id match ignores case; isLogin has already ensured the cached user and its id are
		// non-null before getId is dereferenced.
		return isLogin() && userBean != null
				&& getLoginUser().getId().equalsIgnoreCase(userBean.getId());
	}

	/**
	 * 判断是否为当前登录用户
	 * 
	 * @param mId
	 *            用户唯一ID
	 * @return 为登录用户返回true,不是登录用户返回false
	 */
	public static boolean isMine(String mId) {
		// A null mId gives false, since equalsIgnoreCase returns false for a null argument.
		return isLogin() && getLoginUser().getId().equalsIgnoreCase(mId);
	}

	/**
	 * 初始化本地信息
	 */
	public static void initLocal() {
		// Loads the stored user and writes it back, filling the cache; when nothing is stored the
		// null is ignored and the cache stays as it was.
		setLoginUserBean(getLoginUserBean());
	}

	/**
	 * 清除登录用户信息
	 */
	public static void clearLoginUser() {
		// Clearing the cache and stored JSON first keeps isLogin false even if
		// dropSharePreferenceDB fails, since it only prints its exception.
		loginUserBean = null;
		saveLocalInfo(LoginUtility.LOGIN_USER_INFO, "");

		// /清除数据库
		dropSharePreferenceDB();
	}

	/**
	 * Null or empty content is saved as an empty string; anything else is saved as Base64, e.g.
	 * "上海" becomes Base64 of its six UTF-8 bytes.
	 */
	public static void saveLocalInfo(final String key, final String content) {
		SharePreferenceDB db = new SharePreferenceDB(MApplication.app,
				LOGIN_USER);
		try {
			if (TextUtils.isEmpty(content))
				db.save(key, "");
			else{
				db.save(key, Base64.encode(content.getBytes("UTF-8")));
			}
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this branch is not reached in practice.
			e.printStackTrace();
		}
	}

	/**
	 * An empty key gives ""; a null or empty stored value is returned as the store gave it, and
	 * anything else is Base64-decoded and read as UTF-8, the reverse of saveLocalInfo.
	 */
	public static String getLocalInfo(String key) {
		String result = "";
		if (TextUtils.isEmpty(key)) {
			return result;
		}
		SharePreferenceDB db = new SharePreferenceDB(MApplication.app,
				LOGIN_USER);
		result = db.get(key);
		if (!TextUtils.isEmpty(result)) {
			try {
				result = new String(Base64.decode(result), "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				result = "";
			}
		}
		return result;
	}

	/**
	 * 清空数据库
	 */
	@SuppressWarnings("static-access")
	public static void dropSharePreferenceDB() {
		SharePreferenceDB mDB = new SharePreferenceDB(MApplication.app,
				LOGIN_USER);
		if (mDB != null) {
			try {
				// Both calls share one try, so a failure in clearDB skips deleteDB; the exception
				// is printed and not passed on.
				mDB.clearDB();
				mDB.deleteDB();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
