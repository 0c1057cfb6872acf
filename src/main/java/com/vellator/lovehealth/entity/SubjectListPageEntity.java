/*
 * Extends PageEntity of SubjectListItemEntity with an int sectionid, so a page of topic rows also
 * records one section id, which defaults to 0.
 */
package com.vellator.lovehealth.entity;

public class SubjectListPageEntity extends PageEntity<SubjectListItemEntity> {
	private int sectionid;

	public int getSectionid() {
		return sectionid;
	}

	public void setSectionid(int sectionid) {
		this.sectionid = sectionid;
	}

}
