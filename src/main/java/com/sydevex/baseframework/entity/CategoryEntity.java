/*
 * Serializable holder for three values, typename, copiecnt and weburl, read and written through
 * plain getters and setters with no checks; DietEntity keeps a list of these in copies.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;

public class CategoryEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String typename;
	private double copiecnt;
	private String weburl;
	
	public String getTypename() {
		return typename;
	}
	public void setTypename(String typename) {
		this.typename = typename;
	}
	public double getCopiecnt() {
		return copiecnt;
	}
	public void setCopiecnt(double copiecnt) {
		this.copiecnt = copiecnt;
	}
	public String getWeburl() {
		return weburl;
	}
	public void setWeburl(String weburl) {
		this.weburl = weburl;
	}

}
