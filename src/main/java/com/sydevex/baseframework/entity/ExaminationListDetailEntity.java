/*
 * Adds one ExaminationListDetailItem payload to the BaseEntity fields, read and written through
 * getData and setData.
 */
package com.sydevex.baseframework.entity;

public class ExaminationListDetailEntity extends BaseEntity {
   /**
    * Holds one ExaminationListDetailItem, not a list.
    */
   private ExaminationListDetailItem data;

public ExaminationListDetailItem getData() {
	// Returns null until setData has been called.
	return data;
}

public void setData(ExaminationListDetailItem data) {
	this.data = data;
}
   
}
