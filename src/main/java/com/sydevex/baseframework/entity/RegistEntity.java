/*
 * Registration response wrapper whose data holds a RegistItem. The item carries a health URL, an
 * activation URL, a user id and the user as a LoginEntity.LoginItem, so code handling login and
 * registration reads the same user shape.
 */
package com.sydevex.baseframework.entity;

public class RegistEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;
	private RegistItem data;

	public RegistItem getData() {
		return data;
	}

	public void setData(RegistItem data) {
		this.data = data;
	}

	/**
	 * A static nested class, so it can be built and parsed on its own.
	 */
	public static class RegistItem {
		private String healthUrl;
		
		private String activUrl;

		/**
		 * The logged-in user, as a LoginEntity.LoginItem.
		 */
		private LoginEntity.LoginItem user;

		/**
		 * Starts as an empty string, so getUserid returns "" rather than null until setUserid is
		 * called; passing null to the setter makes it null.
		 */
		private String userid = "";

		/**
		 * Null until setUser is called, even when userid is already filled.
		 */
		public LoginEntity.LoginItem getUser() {
			return user;
		}

		public void setUser(LoginEntity.LoginItem user) {
			this.user = user;
		}

		public String getHealthUrl() {
			return healthUrl;
		}

		public void setHealthUrl(String healthUrl) {
			this.healthUrl = healthUrl;
		}

		public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		public String getActivUrl() {
			return activUrl;
		}

		public void setActivUrl(String activUrl) {
			this.activUrl = activUrl;
		}

	}
}
