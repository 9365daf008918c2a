/*
 * Stores one date entry as three name strings, a long time value and a day sequence number, each
 * with a plain getter and setter.
 */
package com.zendedex.ccav5.bean;

import com.zendedex.ccav5.library.entity.DBaseEntity;

/**
 * 直播信息分类中的日期列表
 */
public class GQLiveFilterDateBean extends DBaseEntity{
	private static final long serialVersionUID = 1L;
	private String fName;
	private String dName;
	private String sName;
	private long time;
	/**
	 * daySeq holds -1 until setDaySeq is called, while time starts at 0 and the three names start
	 * null.
	 */
	private int daySeq = -1;
	public String getfName() {
		return fName;
	}
	public void setfName(String fName) {
		this.fName = fName;
	}
	public String getdName() {
		return dName;
	}
	public void setdName(String dName) {
		this.dName = dName;
	}
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public int getDaySeq() {
		return daySeq;
	}
	public void setDaySeq(int daySeq) {
		this.daySeq = daySeq;
	}
	public String getsName() {
		return sName;
	}
	public void setsName(String sName) {
		this.sName = sName;
	}
	
	
}
