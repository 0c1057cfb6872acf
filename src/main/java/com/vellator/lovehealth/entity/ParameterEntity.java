/*
 * Response wrapper on top of BaseEntity whose data holds the ParameterItem set of page URLs.
 */
package com.vellator.lovehealth.entity;

public class ParameterEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;
	private ParameterItem data;

	public ParameterItem getData() {
		return data;
	}

	public void setData(ParameterItem data) {
		this.data = data;
	}

}
