/*
 * Response wrapper on top of BaseEntity whose data holds a single ActDataItem, the detail of one
 * activity.
 */
package com.vellator.lovehealth.entity;

public class ActDetailEntity extends BaseEntity {
	private ActDataItem data;

	public ActDataItem getData() {
		return data;
	}

	public void setData(ActDataItem data) {
		this.data = data;
	}
}
