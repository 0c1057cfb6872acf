/*
 * Response wrapper that carries one CreateReportItem payload in its data field.
 */
package com.sydevex.baseframework.entity;

public class CreateReportEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;
	private CreateReportItem data;

	public CreateReportItem getData() {
		return data;
	}

	public void setData(CreateReportItem data) {
		this.data = data;
	}

}
