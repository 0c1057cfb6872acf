/*
 * Response wrapper whose data field carries one day's diet analysis as a TodayFoodItem.
 */
package com.sydevex.baseframework.entity;

/**
 * 今日饮食模块分析
 */
public class TodayFoodEntity extends BaseEntity {
	public TodayFoodItem data;
}
