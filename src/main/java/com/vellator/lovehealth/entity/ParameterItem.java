/*
 * Holds a set of page URL strings, wrapped by ParameterEntity.data. Every field is a String with a
 * plain getter and setter and no checks, so each reads null until set.
 */
package com.vellator.lovehealth.entity;

public class ParameterItem {
	/**
	 * Spelled healtUrl, as in MainItem, so the accessors are getHealtUrl and setHealtUrl.
	 */
	private String healtUrl;
	private String cyBurl;

	/**
	 * 问卷调查
	 */
	private String questionUrl;

	/**
	 * 报告管理
	 */
	private String repManageUrl;

	/**
	 * 我要康复
	 */
	private String shopUrl;
	
	
	/**
	 * myEval and phyHelp have no Url suffix but are Strings like the others.
	 */
	private String myEval;
	private String myOrdersUrl;
	private String myVouchersUrl;
	private String phyHelp;

	public String getQuestionUrl() {
		return questionUrl;
	}

	public void setQuestionUrl(String questionUrl) {
		this.questionUrl = questionUrl;
	}

	public String getRepManageUrl() {
		return repManageUrl;
	}

	public void setRepManageUrl(String repManageUrl) {
		this.repManageUrl = repManageUrl;
	}

	public String getShopUrl() {
		return shopUrl;
	}

	public void setShopUrl(String shopUrl) {
		this.shopUrl = shopUrl;
	}

	public String getHealtUrl() {
		return healtUrl;
	}

	public void setHealtUrl(String healtUrl) {
		this.healtUrl = healtUrl;
	}

	public String getCyBurl() {
		return cyBurl;
	}

	public void setCyBurl(String cyBurl) {
		this.cyBurl = cyBurl;
	}

	/**
	 * Declared among the methods rather than with the other fields; placement has no effect on
	 * behaviour.
	 */
	private String suvListUrl;

	public String getSuvListUrl() {
		return suvListUrl;
	}

	public void setSuvListUrl(String suvListUrl) {
		this.suvListUrl = suvListUrl;
	}

	public String getMyOrdersUrl() {
		return myOrdersUrl;
	}

	public void setMyOrdersUrl(String myOrdersUrl) {
		this.myOrdersUrl = myOrdersUrl;
	}

	public String getMyVouchersUrl() {
		return myVouchersUrl;
	}

	public void setMyVouchersUrl(String myVouchersUrl) {
		this.myVouchersUrl = myVouchersUrl;
	}

	public String getMyEval() {
		return myEval;
	}

	public void setMyEval(String myEval) {
		this.myEval = myEval;
	}

	public String getPhyHelp() {
		return phyHelp;
	}

	public void setPhyHelp(String phyHelp) {
		this.phyHelp = phyHelp;
	}


}
