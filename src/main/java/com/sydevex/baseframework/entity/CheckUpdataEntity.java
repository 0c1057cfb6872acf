package com.sydevex.baseframework.entity;

/**
 * 检查更新接口返回数据实体类
 * */
public class CheckUpdataEntity extends BaseEntity {
	/**
	 * The latest app version: its download url, whether the update is forced, and its title.
	 */
	private AppEntity data;

	public AppEntity getData() {
		return data;
	}

	public void setData(AppEntity data) {
		this.data = data;
	}

}
