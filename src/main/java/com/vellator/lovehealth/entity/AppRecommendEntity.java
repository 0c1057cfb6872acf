/*
 * Response wrapper on top of BaseEntity whose data is an ArrayList of AppRecommendItem entries,
 * null until set.
 */
package com.vellator.lovehealth.entity;

import java.util.ArrayList;

/**
 * 首页应用推荐
 * */
public class AppRecommendEntity extends BaseEntity {
	private ArrayList<AppRecommendItem> data;

	public ArrayList<AppRecommendItem> getData() {
		return data;
	}

	public void setData(ArrayList<AppRecommendItem> data) {
		this.data = data;
	}

}
