/*
 * Adds a data field to BaseEntity that holds a PageEntity parameterised by TaskDataItem, with a
 * plain getter and setter.
 */
package com.vellator.lovehealth.healthTask.entity;

import com.vellator.lovehealth.entity.BaseEntity;
import com.vellator.lovehealth.entity.PageEntity;

public class TaskEntity extends BaseEntity {
	private PageEntity<TaskDataItem> data;

	public PageEntity<TaskDataItem> getData() {
		return data;
	}

	public void setData(PageEntity<TaskDataItem> data) {
		this.data = data;
	}
}
