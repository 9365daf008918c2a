/*
 * A read-only user profile with id, nickname and icon, plus the easemobUsername and
 * easemobPassword pair. There are no setters, so the values stay as they were filled in.
 */
package com.zendedex.ccav5.bean;

import com.zendedex.ccav5.library.entity.DBaseEntity;

/**
 * 用户，easemob账号用于登录聊天
 */
public class UserBean extends DBaseEntity {
	private static final long serialVersionUID = 1L;
	private String id;
	private String nickName;
	private String userIcon;
	private String easemobUsername;
	private String easemobPassword;

	public String getId() {
		return id;
	}

	public String getNickName() {
		return nickName;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public String getEasemobUsername() {
		return easemobUsername;
	}

	public String getEasemobPassword() {
		return easemobPassword;
	}
}
