package com.vellator.lovehealth.task;

import java.util.List;

/**
 * Package-private, as are its non-static inner Diet and TodayFoodData classes.
 */
class TodayFoodItem {
	class Diet{
		 public int id;
		 public String name;
		 public String weburl;
		 public List<TodayFoodData> data;
	 }
	 class TodayFoodData{
		 public int type;
		 public String recoamo;
		 public String actualamo;
	 }
	  public List<Diet> diet;
	  public String foodWebUrl;
	  public String charge;
	  public String  heatcnt;
}
