/*
 * Response wrapper on top of BaseEntity whose data holds a single ExaminationDetailItem.
 */
package com.vellator.lovehealth.entity;

public class ExaminationDetailEntity extends BaseEntity {
   private ExaminationDetailItem data;

public ExaminationDetailItem getData() {
	return data;
}

public void setData(ExaminationDetailItem data) {
	this.data = data;
}
   
}
