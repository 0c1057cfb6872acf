/*
 * Adds one BindDeviceEntity, held in data, to BaseEntity; onDeviceBinded reads its fields.
 */
package com.sydevex.baseframework.entity;

public class DeviceMeasureEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;

	private BindDeviceEntity data;

	public BindDeviceEntity getData() {
		return data;
	}

	public void setData(BindDeviceEntity data) {
		this.data = data;
	}

}
