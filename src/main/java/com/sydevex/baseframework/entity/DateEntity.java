/*
 * Holds one entry of the date strip; FoodFragment matches its date field against a yyyy-MM-dd day
 * string.
 */
package com.sydevex.baseframework.entity;

/**
 * 日期
 */
public class DateEntity {
	public String yearMouth;
	public  String week;
	public String date;
	public String day;
}
