/*
 * Response wrapper on top of BaseEntity whose data holds a single AuthenticationItem.
 */
package com.sydevex.baseframework.entity;

public class AuthenticationEntity extends BaseEntity {
	private AuthenticationItem data;

	public AuthenticationItem getData() {
		return data;
	}

	public void setData(AuthenticationItem data) {
		this.data = data;
	}
	
	
}
