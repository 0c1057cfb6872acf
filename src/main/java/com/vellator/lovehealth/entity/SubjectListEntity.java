/*
 * Extends BaseEntity with data that is a PageEntity of SubjectListItemEntity rows. The field is
 * typed as plain PageEntity, not SubjectListPageEntity, so it carries no sectionid of its own.
 */
package com.vellator.lovehealth.entity;

public class SubjectListEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;
    private PageEntity<SubjectListItemEntity> data;

    public PageEntity<SubjectListItemEntity> getData() {
        return data;
    }

    public void setData(PageEntity<SubjectListItemEntity> data) {
        this.data = data;
    }


}
