/*
 * Wraps a server reply text of the form {"code", "msg", "data"} and exposes its parts. The
 * constructor parses only String input; anything else leaves code, msg and body null, so isSuccess
 * reports false. Parsed data is kept as a raw JSON value in body. The typed getters read body when
 * it is a JSONObject, and the parse methods turn it back into text for JSONParse to map onto bean
 * classes.
 */
package com.zendedex.ccav5.http;

import android.text.TextUtils;

import com.zendedex.ccav5.MApplication;
import com.zendedex.ccav5.R;
import com.zendedex.ccav5.bean.AppUpdateBean;
import com.zendedex.ccav5.bean.GQIndexBean;
import com.zendedex.ccav5.bean.GQLiveDataBean;
import com.zendedex.ccav5.bean.UserBean;
import com.zendedex.ccav5.library.app.DLog;
import com.zendedex.ccav5.library.entity.DBaseEntity;
import com.zendedex.ccav5.library.parse.JSONParse;
import com.zendedex.ccav5.library.utils.ResourceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultParse{

	private String code;
	public String msg;
	public String time;
	private Object body;

	public ResultParse(Object result) {
		if (result != null&&result instanceof String) {
			parseResult(String.valueOf(result));
		}
	}

	public void parseResult(String result) {
		try {
			JSONObject json = new JSONObject(result);
			if (json != null) {
				// getString throws when the key is absent, which aborts the parse with code still
				// null; a numeric code such as 1 is coerced to "1".
				code = json.getString("code");
				msg = json.getString("msg");
				// This is a plain substring test on the raw text, so a "data" that appears only
				// inside a value still reaches json.get, which then throws; the catch keeps the
				// code and msg already set.
				if(result.indexOf("data")!=-1){
					body = json.get("data");
				}
			}
		} catch (JSONException e) {
			DLog.d(this.getClass().getName()+":parserResult", e.toString());
		}
	}
	
	/**
	 * 是否成功
	 * @return
     */
	public boolean isSuccess() {
		return !TextUtils.isEmpty(code) && code.equalsIgnoreCase("1") ;
	}
	
	/**
	 * 得到消息
	 * @return
     */
	public String getMsg() {
		return TextUtils.isEmpty(msg) ? ResourceUtils.getString(
				MApplication.app, R.string.http_error) : msg;
	}

	/**
	 * 得到body
	 * @return
     */
	public Object getBody() {
		return this.body;
	}

	/**
	 * 得到String
	 * @param key
	 * @return
     */
	public String getString(String key) {
		if (body != null&&body instanceof JSONObject) {
			try {
				return ((JSONObject) body).getString(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * 得到布尔值
	 * @param key
	 * @param def
     * @return
     */
	public boolean getBoolean(String key, boolean def) {
		if (body != null&&body instanceof JSONObject) {
			try {
				return ((JSONObject) body).getBoolean(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return def;
	}
	
	/**
	 * 获得int值
	 * @param key
	 * @return
     */
	public int getInt(String key) {
		if (body != null&&body instanceof JSONObject) {
			try {
				return ((JSONObject) body).getInt(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// A missing key and a real 0 both return 0.
		return 0;
	}
	
	public DBaseEntity parseJsonToBean(Class<?> clazz) {
		// A null body becomes the text "null" before parsing.
		return (DBaseEntity) JSONParse.jsonToBean(String.valueOf(getBody()), clazz);
	}

	/**
	 * 解析为用户登录实体
	 * @return
     */
	public UserBean parseUserBean() {
		return (UserBean) JSONParse.jsonToBean(String.valueOf(getBody()), UserBean.class);
	}

	/**
	 * 解析为直播实体
	 * @return
     */
	public GQLiveDataBean parseGQLiveDataBean() {
		return (GQLiveDataBean) JSONParse.jsonToBean(String.valueOf(getBody()), GQLiveDataBean.class);
	}

	/**
	 * 解析为主页sync实体
	 * @return
	 */
	public GQIndexBean parseGQIndexDataBean() {
		return (GQIndexBean) JSONParse.jsonToBean(String.valueOf(getBody()), GQIndexBean.class);
	}

	/**
	 * 解析app版本信息实体
	 * @return
     */
	public AppUpdateBean parseAppUpdateBean() {
		return (AppUpdateBean) JSONParse.jsonToBean(String.valueOf(getBody()), AppUpdateBean.class);
	}
}
