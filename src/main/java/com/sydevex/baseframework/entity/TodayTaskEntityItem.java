/*
 * Day task payload: a list of TaskData plus plan id, start and end times, diet flag, advice and
 * url.
 */
package com.sydevex.baseframework.entity;

import java.util.List;

public class TodayTaskEntityItem  {
	public  List<TaskData> data;
	public  String planid;
	public  String starttime;//当日时间
	public  String endtime;//计划结束时间
	public int isDiet;//当天饮食可不可跳转
	public String recipeAdvice;
	public String url;
}
