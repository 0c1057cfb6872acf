/*
 * Response wrapper carrying a single TodayTaskEntityItem in its public data field.
 */
package com.sydevex.baseframework.entity;

public class TodayTaskEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;
	public TodayTaskEntityItem data;
}
