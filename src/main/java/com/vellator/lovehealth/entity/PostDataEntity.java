/*
 * Response wrapper on top of BaseEntity whose data is a List of PostDataItem entries, null until
 * set.
 */
package com.vellator.lovehealth.entity;

import java.util.List;

public class PostDataEntity  extends BaseEntity {
	private List<PostDataItem> data;

	public List<PostDataItem> getData() {
		return data;
	}

	public void setData(List<PostDataItem> data) {
		this.data = data;
	}
	

}
