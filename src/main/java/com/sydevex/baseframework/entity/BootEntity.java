/*
 * Response wrapper on top of BaseEntity whose data is an ArrayList of OrganizInfo entries; setData
 * replaces the whole list reference.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

public class BootEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;
	private ArrayList<OrganizInfo> data;

	public ArrayList<OrganizInfo> getData() {
		return data;
	}

	public void setData(ArrayList<OrganizInfo> data) {
		this.data = data;
	}

}
