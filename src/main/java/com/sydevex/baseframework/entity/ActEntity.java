/*
 * Response wrapper on top of BaseEntity whose data holds one PageEntity of ActDataItem entries
 * from the lovehealth package.
 */
package com.sydevex.baseframework.entity;

import com.vellator.lovehealth.entity.ActDataItem;

public class ActEntity extends BaseEntity {
	private PageEntity<ActDataItem> data;

	public PageEntity<ActDataItem> getData() {
		return data;
	}

	public void setData(PageEntity<ActDataItem> data) {
		this.data = data;
	}
}
