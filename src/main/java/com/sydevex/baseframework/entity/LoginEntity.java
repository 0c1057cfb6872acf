/*
 * Login response wrapper whose data holds a LoginItem. A LoginItem bundles two health URLs, an
 * attention id, an e-card status, four unread counters, a poll time string, a UserInfo and a Ques
 * block of four int values. LoginItem and Ques are static nested classes, so either can be created
 * without a LoginEntity, and RegistEntity reuses LoginItem as its user. The counters start at 0
 * and polltime at an empty string, so an instance built with new reads those values instead of
 * null until the setters run.
 */
package com.sydevex.baseframework.entity;

public class LoginEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	private LoginItem data;

	public LoginItem getData() {
		return data;
	}

	public void setData(LoginItem data) {
		this.data = data;
	}

	/**
	 * A static nested class, so it can be built and parsed on its own. RegistEntity.RegistItem
	 * holds one as well.
	 */
	public static class LoginItem {
		/**
		 * 厂商服务数
		 * */
		private int unService = 0;
		
		private String healthUrl;

		private String healthAimUrl;

		private String attentionHmoId;

		/**
		 * E-card status of the user.
		 */
		private int myECardStatus;

		/**
		 * No setter is declared for attentionHmoId, so it changes only when the field is written
		 * directly; it reads null until then.
		 */
		public String getAttentionHmoId() {
			return attentionHmoId;
		}

		/**
		 * Like attentionHmoId this has a getter only; it reads 0 unless the field is written
		 * directly.
		 */
		public int getMyECardStatus() {
			return myECardStatus;
		}

		public int getUnService() {
			return unService;
		}

		public void setUnService(int unService) {
			this.unService = unService;
		}

		public String getHealthUrl() {
			return healthUrl;
		}

		public void setHealthUrl(String healthUrl) {
			this.healthUrl = healthUrl;
		}

		public String getHealthAimUrl() {
			return healthAimUrl;
		}

		public void setHealthAimUrl(String healthAimUrl) {
			this.healthAimUrl = healthAimUrl;
		}

		public int getUnnewscount() {
			return unnewscount;
		}

		public void setUnnewscount(int unnewscount) {
			this.unnewscount = unnewscount;
		}

		public int getUnconsucount() {
			return unconsucount;
		}

		public void setUnconsucount(int unconsucount) {
			this.unconsucount = unconsucount;
		}

		public int getUnphycount() {
			return unphycount;
		}

		public void setUnphycount(int unphycount) {
			this.unphycount = unphycount;
		}

		public int getUntaskcount() {
			return untaskcount;
		}

		public void setUntaskcount(int untaskcount) {
			this.untaskcount = untaskcount;
		}

		/**
		 * Returns "" rather than null until setPolltime is called, because the field is
		 * initialised to an empty string; setPolltime(null) would make it null.
		 */
		public String getPolltime() {
			return polltime;
		}

		public void setPolltime(String polltime) {
			this.polltime = polltime;
		}

		/**
		 * 是否存在新消息 0 不存在 1存在
		 */

		private int unnewscount = 0;

		/**
		 * 咨询 0 不存在 1 存在
		 */
		private int unconsucount = 0;

		/**
		 * 新消息 存在返回时间 在 网页 有“未读”标志
		 */
		private int unphycount = 0;

		/**
		 * 健康任务 存在返回时间 在 网页 有“点”击标志
		 */
		private int untaskcount = 0;

		/**
		 * 日志相关 存在返回时间 字符串
		 */
		private String polltime = "";

		/**
		 * Null until setUser is called, so callers of getUser must handle a missing user.
		 */
		private UserInfo user;

		private Ques ques;

		public UserInfo getUser() {
			return user;
		}

		public void setUser(UserInfo user) {
			this.user = user;
		}

		public Ques getQues() {
			return ques;
		}

		public void setQues(Ques ques) {
			this.ques = ques;
		}

	}

	/**
	 * Four int values with no initializers, so each reads 0 until its setter runs; LoginItem
	 * refers to an instance through its ques field.
	 */
	public static class Ques {

		private int bmi;
		private int bp;
		private int glu;
		private int au;

		public int getBmi() {
			return bmi;
		}

		public void setBmi(int bmi) {
			this.bmi = bmi;
		}

		public int getBp() {
			return bp;
		}

		public void setBp(int bp) {
			this.bp = bp;
		}

		public int getGlu() {
			return glu;
		}

		public void setGlu(int glu) {
			this.glu = glu;
		}

		public int getAu() {
			return au;
		}

		public void setAu(int au) {
			this.au = au;
		}

	}
}
