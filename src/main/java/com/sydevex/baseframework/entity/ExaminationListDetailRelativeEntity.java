/*
 * Response wrapper on top of BaseEntity carrying one ExaminationItemDetailRelativeEntity as data,
 * declared Serializable with its own fixed serialVersionUID.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * 检验检查相关详情实体类
 */

public class ExaminationListDetailRelativeEntity extends BaseEntity 
  implements Serializable{

	/**
	 * Changing this value makes Java serialization reject instances that were written with the old
	 * value.
	 */
	private static final long serialVersionUID = 702451117735941727L;
	
	private ExaminationItemDetailRelativeEntity data;

	public ExaminationItemDetailRelativeEntity getData() {
		return data;
	}

	public void setData(ExaminationItemDetailRelativeEntity data) {
		this.data = data;
	}
}
