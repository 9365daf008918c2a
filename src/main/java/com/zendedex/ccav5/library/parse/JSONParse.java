/*
 * Converts between JSON text and Java objects. Both conversion methods reuse one static Gson
 * instance, which getGson creates on first use.
 */
package com.zendedex.ccav5.library.parse;

import com.google.gson.Gson;
import com.zendedex.ccav5.library.app.DLog;

public class JSONParse {
	/**
	 * 缓存gson
	 */
	public static Gson gson;
	
	/**
	 * 获取Gson对象  
	 * @return
	 */
	public static Gson getGson() {
		// The instance is created lazily and then kept in the public static field, so any later
		// caller gets the same object.
		if (gson == null) {
			gson = new Gson();
		}
		return gson;
	}
	
	/**
	 * json转javabean
	 * @param json
	 * @param clazz
	 * @return
	 */
	public static Object jsonToBean(String json, Class<?> clazz) {
		Object ret = null;
		// Any parse exception is logged and swallowed, so a null return means the JSON was
		// malformed or did not fit clazz.
		try {
			ret = JSONParse.getGson().fromJson(json, clazz);
		} catch (Exception e) {
			DLog.printStackTrace(e);
		}
		return ret;
	}
	
	/**
	 * javaBean转json
	 * @param obj 转化数据对象
	 * @return
	 */
	public static String objectToJson(Object obj) {
		return JSONParse.getGson().toJson(obj);
	}
}
