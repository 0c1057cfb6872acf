/*
 * Extends BaseEntity with one data field of type SynchronousItem, read and replaced through a
 * plain getter and setter.
 */
package com.sydevex.baseframework.entity;

public class SynchronousDataEntity extends BaseEntity {
	private SynchronousItem data;

	public SynchronousItem getData() {
		return data;
	}

	public void setData(SynchronousItem data) {
		this.data = data;
	}

}
