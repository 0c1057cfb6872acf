/*
 * Response wrapper on top of BaseEntity whose data holds a BusinessRevokeItem with two int values,
 * count and opresult.
 */
package com.vellator.lovehealth.entity;

public class BusinessRevokeEntity extends BaseEntity {

	private BusinessRevokeItem data;

	public BusinessRevokeItem getData() {
		return data;
	}

	public void setData(BusinessRevokeItem data) {
		this.data = data;
	}

	/**
	 * A non-static inner class, so creating one in Java code needs an enclosing
	 * BusinessRevokeEntity, as in entity.new BusinessRevokeItem(); both ints read 0 until set.
	 */
	public class BusinessRevokeItem {
		private int count;
		private int opresult;

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public int getOpresult() {
			return opresult;
		}

		public void setOpresult(int opresult) {
			this.opresult = opresult;
		}

	}

}
