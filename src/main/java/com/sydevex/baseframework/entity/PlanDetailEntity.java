/*
 * Adds one PlanDataEntity, held in data, to the fields inherited from BaseEntity, with a plain
 * getter and setter.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * 获取计划详情实体
 */
public class PlanDetailEntity extends BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private PlanDataEntity data;

	public PlanDataEntity getData() {
		return data;
	}

	public void setData(PlanDataEntity data) {
		this.data = data;
	}

}
