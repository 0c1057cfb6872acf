/*
 * Extends BaseEntity with data that is a PageEntity of SubjectSectionItem, exposed through plain
 * accessors.
 */
package com.vellator.lovehealth.entity;

public class SubjectSectionListEntity extends BaseEntity {

	private PageEntity<SubjectSectionItem> data;

	public PageEntity<SubjectSectionItem> getData() {
		return data;
	}

	public void setData(PageEntity<SubjectSectionItem> data) {
		this.data = data;
	}

}
