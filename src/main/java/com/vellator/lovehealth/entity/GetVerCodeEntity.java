/*
 * Response wrapper on top of BaseEntity whose data is an AuthenticationItem from the baseframework
 * package, the same item type AuthenticationEntity carries.
 */
package com.vellator.lovehealth.entity;

import com.sydevex.baseframework.entity.AuthenticationItem;

public class GetVerCodeEntity extends BaseEntity {
	private AuthenticationItem data;

	public AuthenticationItem getData() {
		return data;
	}

	public void setData(AuthenticationItem data) {
		this.data = data;
	}

}
