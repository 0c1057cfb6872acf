/*
 * Adds a data field to BaseEntity that holds a List of TaskTypeItem, passed through unchanged by
 * getter and setter.
 */
package com.vellator.lovehealth.healthTask.entity;

import com.vellator.lovehealth.entity.BaseEntity;

import java.util.List;

public class TaskTypeEntity extends BaseEntity {
	private List<TaskTypeItem> data;

	public List<TaskTypeItem> getData() {
		return data;
	}

	public void setData(List<TaskTypeItem> data) {
		this.data = data;
	}
}
