/*
 * Describes one HTTP request as a URL, a Method and a map of string parameters. When the static
 * change flag is set, setUrl replaces every "interface" in the URL with the static host, so both
 * statics must be set before requests are built.
 */
package com.zendedex.ccav5.app;

import com.zendedex.ccav5.http.Method;
import com.zendedex.ccav5.library.entity.DBaseEntity;

import java.util.HashMap;

public class RequestBean extends DBaseEntity {
	public static boolean change = false;
	
	private static final long serialVersionUID = 1L;
	private String url;
	private Method method;
	private HashMap<String, String> map = new HashMap<String, String>();

	public static String host;
	
	public RequestBean(String url, Method method) {
		setUrl(url);
		setMethod(method);
	}

	public void setUrl(String url) {
		// The flag is read only when a URL is set, so changing it later leaves URLs of existing
		// requests as they were.
		if (change) {
			this.url = url.replace("interface", host);
		} else {
			this.url = url;
		}
	}

	public String getUrl() {
		return url;
	}

	public void setMethod(Method method) {
		this.method = method;
	}

	public Method getMethod() {
		return method;
	}

	public void addAllParams(HashMap<String, String> params) {
		if (params != null && !params.isEmpty()) {
			map.putAll(params);
		}
	}

	public void addParams(String key, String value) {
		map.put(key, value);
	}

	public void clearPrams() {
		map.clear();
	}

	public HashMap<String, String> getRequestParams() {
		return map;
	}
}
