/*
 * Groups GQLiveBean items into three separate lists named live, video and mixtape, each with a
 * plain getter and setter.
 */
package com.zendedex.ccav5.bean;

import com.zendedex.ccav5.library.entity.DBaseEntity;

import java.util.ArrayList;
import java.util.List;

public class GQCollectionDataBean extends DBaseEntity {
	private static final long serialVersionUID = 1L;
	/**
	 * Each list starts empty, so a getter returns an empty list rather than null unless a setter
	 * has passed null.
	 */
	private List<GQLiveBean> live = new ArrayList<GQLiveBean>();
	private List<GQLiveBean> video = new ArrayList<GQLiveBean>();
	private List<GQLiveBean> mixtape = new ArrayList<GQLiveBean>();

	public List<GQLiveBean> getLive() {
		return live;
	}

	public void setLive(List<GQLiveBean> live) {
		this.live = live;
	}

	public List<GQLiveBean> getVideo() {
		return video;
	}

	public void setVideo(List<GQLiveBean> video) {
		this.video = video;
	}

	public List<GQLiveBean> getMixtape() {
		return mixtape;
	}

	public void setMixtape(List<GQLiveBean> mixtape) {
		this.mixtape = mixtape;
	}
}
