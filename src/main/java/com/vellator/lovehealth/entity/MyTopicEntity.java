/*
 * Response wrapper on top of BaseEntity whose data holds one MyTopicItem; serialVersionUID is
 * fixed at 1.
 */
package com.vellator.lovehealth.entity;

public class MyTopicEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	private MyTopicItem data;

	public MyTopicItem getData() {
		return data;
	}

	public void setData(MyTopicItem data) {
		this.data = data;
	}

}
