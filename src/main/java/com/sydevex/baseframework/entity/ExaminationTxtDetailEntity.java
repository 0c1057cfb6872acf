/*
 * Response wrapper on top of BaseEntity whose data holds a single ExaminationTxtDetailItem.
 */
package com.sydevex.baseframework.entity;

public class ExaminationTxtDetailEntity extends BaseEntity {
   private ExaminationTxtDetailItem data;

public ExaminationTxtDetailItem getData() {
	return data;
}

public void setData(ExaminationTxtDetailItem data) {
	this.data = data;
}
   
}
