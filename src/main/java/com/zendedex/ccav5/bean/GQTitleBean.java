/*
 * An immutable tag or category label. The id, display name and type string are set once in the
 * constructor and only read afterwards; GQMultiChoiceAdapter shows titleName on each row.
 */
package com.zendedex.ccav5.bean;

import com.zendedex.ccav5.library.entity.DBaseEntity;

/**
 * 标签/分类标题
 */
public class GQTitleBean extends DBaseEntity {
	private static final long serialVersionUID = 1L;
	private int titleId;
	private String titleName;
	private String titleType;

	public GQTitleBean(int titleId, String titleName, String titleType) {
		this.titleId = titleId;
		this.titleName = titleName;
		this.titleType = titleType;
	}

	public int getTitleId() {
		return titleId;
	}

	public String getTitleName() {
		return titleName;
	}

	public String getTitleType() {
		return titleType;
	}
}
