/*
 * Extends BaseEntity with one SubjectPubItemEntity data field behind a plain getter and setter.
 */
package com.vellator.lovehealth.entity;

public class SubjectPubEntity extends BaseEntity {

	private SubjectPubItemEntity data;

	public SubjectPubItemEntity getData() {
		return data;
	}

	public void setData(SubjectPubItemEntity data) {
		this.data = data;
	}

}
