/*
 * Carries a single easemob_id string, with a plain getter and setter and no checks on the value.
 */
package com.zendedex.ccav5.bean;

import com.zendedex.ccav5.library.entity.DBaseEntity;

public class GQEaseChatBean extends DBaseEntity {
	private static final long serialVersionUID = 1L;
	private String easemob_id;

	public String getEasemob_id() {
		return easemob_id;
	}

	public void setEasemob_id(String easemob_id) {
		this.easemob_id = easemob_id;
	}

}
