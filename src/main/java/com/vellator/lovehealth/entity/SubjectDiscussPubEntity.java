/*
 * Extends BaseEntity with one data field whose type, SubjectDiscussPubItem, is declared inside
 * this class as a holder of four strings. Callers read the result through getData and then the
 * inner item's getters.
 */
package com.vellator.lovehealth.entity;

public class SubjectDiscussPubEntity extends BaseEntity {

	private SubjectDiscussPubItem data;

	public SubjectDiscussPubItem getData() {
		return data;
	}

	public void setData(SubjectDiscussPubItem data) {
		this.data = data;
	}

	/**
	 * This inner class is not static, so each instance is tied to an enclosing
	 * SubjectDiscussPubEntity and must be created as outer.new SubjectDiscussPubItem(). Its fields
	 * stay null until set.
	 */
	public class SubjectDiscussPubItem {
		private String clientid;
		private String serverid;

		private String img_url;
		private String img_id;

		public String getClientid() {
			return clientid;
		}

		public void setClientid(String clientid) {
			this.clientid = clientid;
		}

		public String getServerid() {
			return serverid;
		}

		public void setServerid(String serverid) {
			this.serverid = serverid;
		}

		public String getImg_url() {
			return img_url;
		}

		public void setImg_url(String img_url) {
			this.img_url = img_url;
		}

		public String getImg_id() {
			return img_id;
		}

		public void setImg_id(String img_id) {
			this.img_id = img_id;
		}

	}
}
