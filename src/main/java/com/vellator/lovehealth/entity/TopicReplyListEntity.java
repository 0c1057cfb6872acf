/*
 * Extends BaseEntity with one TopicReplyListItem as data, not a PageEntity or list, and fixes
 * serialVersionUID at 1.
 */
package com.vellator.lovehealth.entity;

public class TopicReplyListEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    private TopicReplyListItem data;

    public TopicReplyListItem getData() {
        return data;
    }

    public void setData(TopicReplyListItem data) {
        this.data = data;
    }

}
