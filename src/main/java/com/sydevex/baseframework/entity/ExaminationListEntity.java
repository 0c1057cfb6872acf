/*
 * Response wrapper on top of BaseEntity whose data is an ArrayList of ExaminationListItem entries,
 * null until set.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

public class ExaminationListEntity extends BaseEntity {
   private ArrayList<ExaminationListItem> data;

public ArrayList<ExaminationListItem> getData() {
	return data;
}

public void setData(ArrayList<ExaminationListItem> data) {
	this.data = data;
}
   
}
