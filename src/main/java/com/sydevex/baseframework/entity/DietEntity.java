/*
 * Serializable holder that pairs two string fields, heatcnt and charge, with a list of
 * CategoryEntity items in copies.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class DietEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String heatcnt;
	private String charge;
	private ArrayList<CategoryEntity> copies;
	
	public String getHeatcnt() {
		return heatcnt;
	}
	public void setHeatcnt(String heatcnt) {
		this.heatcnt = heatcnt;
	}
	public String getCharge() {
		return charge;
	}
	public void setCharge(String charge) {
		this.charge = charge;
	}
	public ArrayList<CategoryEntity> getCopies() {
		return copies;
	}
	/**
	 * Stores the caller's ArrayList itself, so later changes the caller makes to that list also
	 * show here.
	 */
	public void setCopies(ArrayList<CategoryEntity> copies) {
		this.copies = copies;
	}
}
