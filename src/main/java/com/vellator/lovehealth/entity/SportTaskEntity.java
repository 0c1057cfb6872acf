/*
 * Extends BaseEntity with one SportTaskItem data field behind a plain getter and setter.
 */
package com.vellator.lovehealth.entity;

public class SportTaskEntity extends BaseEntity {
	private SportTaskItem data;

	public SportTaskItem getData() {
		return data;
	}

	public void setData(SportTaskItem data) {
		this.data = data;
	}

}
