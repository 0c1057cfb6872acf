package com.vellator.lovehealth.entity;

/**
 * 检查更新接口返回数据实体类
 * */
public class CheckUpdataEntity extends BaseEntity {
	/**
	 * AppEnity is a non-static inner class of MainItem, so building one needs a MainItem instance.
	 */
	private MainItem.AppEnity data;

	public MainItem.AppEnity getData() {
		return data;
	}

	public void setData(MainItem.AppEnity data) {
		this.data = data;
	}

}
