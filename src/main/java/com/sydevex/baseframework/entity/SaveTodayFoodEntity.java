package com.sydevex.baseframework.entity;

import java.util.List;

/**
 * 保存饮食
 */
public class SaveTodayFoodEntity {
	public String planid;
	public String deittime;
	public List<DietData> diet;
	
	/**
	 * These nested classes are static, so each can be built on its own.
	 */
	public static class DietData{
		public String id;
		public List<Data> data;
	}
	public static class Data{
		public int type;
		public String recoamo;
	}
}
