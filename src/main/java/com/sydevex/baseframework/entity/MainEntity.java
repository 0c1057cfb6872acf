/*
 * Response wrapper on top of BaseEntity whose data holds the MainItem payload of the main page.
 */
package com.sydevex.baseframework.entity;

public class MainEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;
	private MainItem data;

	public MainItem getData() {
		return data;
	}

	public void setData(MainItem data) {
		this.data = data;
	}
}
