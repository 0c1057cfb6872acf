/*
 * Response wrapper on top of BaseEntity whose data holds one InformationItem.
 */
package com.sydevex.baseframework.entity;

public class InformationListEntity extends BaseEntity {
	private InformationItem data;

	public InformationItem getData() {
		return data;
	}

	public void setData(InformationItem data) {
		this.data = data;
	}

}
