package com.vellator.lovehealth.vip;

import com.vellator.lovehealth.entity.BaseEntity;

import java.io.Serializable;

/**
 * Reply of adding a VIP card (AddExper): the page that activates the card, when it needs one.
 */
public class AddVipResultEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;

	private AddVipItem data;

	public AddVipItem getData() {
		return data;
	}

	public static class AddVipItem implements Serializable {
		private static final long serialVersionUID = 1L;

		private String activUrl;

		public String getActivUrl() {
			return activUrl;
		}
	}
}
