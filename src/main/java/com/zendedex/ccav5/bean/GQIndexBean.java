/*
 * Holds two lists: focusNews of GQIndexBannerBean items, and live, where each GQIndexDataBean
 * pairs one GQLiveFilterDateBean with its list of GQLiveBean items.
 */
package com.zendedex.ccav5.bean;

import com.zendedex.ccav5.library.entity.DBaseEntity;

import java.util.ArrayList;
import java.util.List;

public class GQIndexBean extends DBaseEntity {

	private static final long serialVersionUID = 1L;
	/**
	 * Both lists start empty, so getters return empty lists rather than null unless a setter
	 * passes null.
	 */
	private List<GQIndexBannerBean> focusNews = new ArrayList<GQIndexBannerBean>();
	private List<GQIndexDataBean> live = new ArrayList<GQIndexDataBean>();

	public List<GQIndexBannerBean> getFocusNews() {
		return focusNews;
	}

	public void setFocusNews(List<GQIndexBannerBean> focusNews) {
		this.focusNews = focusNews;
	}

	public List<GQIndexDataBean> getLive() {
		return live;
	}

	public void setLive(List<GQIndexDataBean> live) {
		this.live = live;
	}

	/**
	 * 根据日期分类的直播信息
	 * 
	 */
	public static class GQIndexDataBean extends DBaseEntity {
		/**
		 * info starts null, unlike data, so it needs a null check before its date fields are read.
		 */
		private GQLiveFilterDateBean info;
		private List<GQLiveBean> data = new ArrayList<GQLiveBean>();

		public void setData(List<GQLiveBean> data) {
			this.data = data;
		}

		public void setInfo(GQLiveFilterDateBean info) {
			this.info = info;
		}

		public GQLiveFilterDateBean getInfo() {
			return info;
		}

		public List<GQLiveBean> getData() {
			return data;
		}
	}

}
