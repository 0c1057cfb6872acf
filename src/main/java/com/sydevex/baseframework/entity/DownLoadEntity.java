/*
 * Holds an ArrayList of DownItem entries as data; unlike the sibling wrappers it does not extend
 * BaseEntity.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

/**
 * 推荐app图片实体类
 * */
public class DownLoadEntity {

	private ArrayList<DownItem> data;

	public ArrayList<DownItem> getData() {
		return data;
	}

	public void setData(ArrayList<DownItem> data) {
		this.data = data;
	}

}
