/*
 * A sport entry that nests more GQEventBean objects in events, so a sport holds its leagues as the
 * same type.
 */
package com.zendedex.ccav5.bean;

import com.zendedex.ccav5.library.entity.DBaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动项目，events为其下的联赛
 */
public class GQEventBean extends DBaseEntity {
	private static final long serialVersionUID = 1L;
	private String id;
	private String cnName;
	private List<GQEventBean> events = new ArrayList<GQEventBean>();

	public String getId() {
		return id;
	}

	public String getCnName() {
		return cnName;
	}

	/**
	 * Returns the live list, not a copy; it starts empty rather than null.
	 */
	public List<GQEventBean> getEvents() {
		return events;
	}
}
