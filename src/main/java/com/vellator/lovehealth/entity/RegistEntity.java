package com.vellator.lovehealth.entity;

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
	 * This is a non-static inner class, so creating one needs an enclosing RegistEntity.
	 */
	public class RegistItem {
		private String healthUrl;
		
		private String activUrl;

		/**
		 * This is a LoginEntity.LoginItem, itself an inner class, so building one also needs a
		 * LoginEntity instance.
		 */
		private LoginEntity.LoginItem user;

		/**
		 * userid defaults to "" rather than null, while healthUrl and activUrl stay null until
		 * set.
		 */
		private String userid = "";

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
