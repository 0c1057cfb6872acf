package com.vellator.lovehealth.task;

import java.util.List;

/**
 * 保存饮食
 */
public class SaveTodayFoodEntity {
	public String planid;
	public String deittime;
	public List<DietData> diet;
	
	/**
	 * These inner classes are non-static, so each instance needs an enclosing SaveTodayFoodEntity.
	 */
	public class DietData{
		public String id;
		public List<Data> data;
	}
	public class Data{
		public int type;
		public String recoamo;
	}
}
