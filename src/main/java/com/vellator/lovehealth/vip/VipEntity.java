package com.vellator.lovehealth.vip;

import com.vellator.lovehealth.entity.BaseEntity;
import com.vellator.lovehealth.entity.PageEntity;

/**
 * Reply of the VIP card list (ExperRecor): one page of the user's cards.
 */
public class VipEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;

	private PageEntity<VipDataEntity> data;

	public PageEntity<VipDataEntity> getData() {
		return data;
	}
}
