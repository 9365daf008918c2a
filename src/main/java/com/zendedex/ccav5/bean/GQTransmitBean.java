/*
 * Wraps a single GQLiveBean, which starts null, behind a plain getter and setter.
 */
package com.zendedex.ccav5.bean;

import com.zendedex.ccav5.library.entity.DBaseEntity;

public class GQTransmitBean extends DBaseEntity{

	private static final long serialVersionUID = 1L;
	private GQLiveBean liveBean;

	public GQLiveBean getLiveBean() {
		return liveBean;
	}

	public void setLiveBean(GQLiveBean liveBean) {
		this.liveBean = liveBean;
	}
	
}
