/*
 * Holds a live listing as a Filter, whose class1 list holds GQEventBean items, plus a list of
 * LiveData groups, each pairing one GQLiveFilterDateBean with its GQLiveBean items. LiveData has
 * the same fields as GQIndexBean.GQIndexDataBean.
 */
package com.zendedex.ccav5.bean;

import com.zendedex.ccav5.library.entity.DBaseEntity;

import java.util.ArrayList;
import java.util.List;

public class GQLiveDataBean extends DBaseEntity{
	private static final long serialVersionUID = 1L;
	/**
	 * filter starts null while every list starts empty, so only filter needs a null check before
	 * use.
	 */
	private Filter filter;
	private List<LiveData> data = new ArrayList<LiveData>();

	public Filter getFilter() {
		return filter;
	}

	public void setFilter(Filter filter) {
		this.filter = filter;
	}

	public List<LiveData> getData() {
		return data;
	}

	public void setData(List<LiveData> data) {
		this.data = data;
	}

	public static class Filter extends DBaseEntity{
		private static final long serialVersionUID = 1L;
		private List<GQEventBean> class1 = new ArrayList<GQEventBean>();

		public List<GQEventBean> getClass1() {
			return class1;
		}

		public void setClass1(List<GQEventBean> class1) {
			this.class1 = class1;
		}
	}
	
	public static class LiveData extends DBaseEntity{
		private static final long serialVersionUID = 1L;
		private GQLiveFilterDateBean info;
		private List<GQLiveBean> data = new ArrayList<GQLiveBean>();
		
		public List<GQLiveBean> getData() {
			return data;
		}
		public void setData(List<GQLiveBean> data) {
			this.data = data;
		}
		public GQLiveFilterDateBean getInfo() {
			return info;
		}
		public void setInfo(GQLiveFilterDateBean info) {
			this.info = info;
		}
	}

}
