package com.sydevex.baseframework.entity;

import java.util.List;

/**
 * Today's food analysis: the diets with their foods, the advice link, the charge and the heat count.
 */
public class TodayFoodItem {
	public static class Diet{
		 public int id;
		 public String name;
		 public String weburl;
		 public List<TodayFoodData> data;
	 }
	 public static class TodayFoodData{
		 public int type;
		 public String recoamo;
		 public String actualamo;
	 }
	  public List<Diet> diet;
	  public String foodWebUrl;
	  public String charge;
	  public String  heatcnt;
}
