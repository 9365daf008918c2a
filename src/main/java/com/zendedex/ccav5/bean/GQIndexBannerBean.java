/*
 * Read-only home banner entry. cat decides what kind of target the item is, and the remaining
 * fields are plain strings exposed only through getters.
 */
package com.zendedex.ccav5.bean;

import com.zendedex.ccav5.library.entity.DBaseEntity;

/**
 * 首页轮播图
 */
public class GQIndexBannerBean extends DBaseEntity {
	private static final long serialVersionUID = 1L;
	/**
	 * 1 比赛，2、3 视频，其他为链接
	 */
	private int cat;
	private String fid;
	private String url;
	private String title;
	private String preImg;

	public int getCat() {
		return cat;
	}

	public String getFid() {
		return fid;
	}

	public String getUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}

	public String getPreImg() {
		return preImg;
	}
}
