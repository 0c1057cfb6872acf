/*
 * Response wrapper on top of BaseEntity whose data holds one DistrictImgItem, null until set.
 */
package com.sydevex.baseframework.entity;

public class DistrictImgEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	private DistrictImgItem data;

	public DistrictImgItem getData() {
		return data;
	}

	public void setData(DistrictImgItem data) {
		this.data = data;
	}
	

}
