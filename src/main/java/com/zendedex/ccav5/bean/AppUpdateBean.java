/*
 * Read-only holder of update-check data. The class has getters only, so nothing here changes a
 * value once it is set.
 */
package com.zendedex.ccav5.bean;

import com.zendedex.ccav5.library.entity.DBaseEntity;

/**
 * 版本信息
 */
public class AppUpdateBean extends DBaseEntity {
	private static final long serialVersionUID = 1L;
	private String version;
	private String verurl;
	private String remark;
	/**
	 * 1 强制更新
	 */
	private int isforced;

	public String getVersion() {
		return version;
	}

	public String getVerurl() {
		return verurl;
	}

	public String getRemark() {
		return remark;
	}

	/**
	 * An unset field reads 0, which is not the forcing value.
	 */
	public int getIsforced() {
		return isforced;
	}
}
