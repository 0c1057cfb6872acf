/*
 * One health record row that mixes reply data and display state. Private fields with getters and
 * setters carry the sign's type, name, date, numeric values, unit, result, tips, rate, colour id,
 * company, device and description. The public fields icon, icon2, txtValue, dataChanged and hide
 * carry extra display state with no accessors. Every private field has a setter, so the row can be
 * built or refreshed in place.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * One row of the health record list: the latest value of a sign and how it is shown.
 */
public class RecordEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String type;
    private String name;
    private String date;
    /**
     * Both values default to 0.0 when never set, so readers cannot tell a missing reading from a
     * real zero.
     */
    private double value;
    private double value2;
    private String valueUnit;
    private String itemValue;
    private String result;
    private String subTips;
    private String specType;
    private double rate;
    /**
     * An int that stays 0 until setColorResId is called.
     */
    private int colorResId;
    private String companyCode;
    private String deviceName;
    private String desc;
    public int icon;
    public int icon2;
    /**
     * A text form kept beside the numeric value; setValue does not update it, so whoever changes
     * one must change the other.
     */
    public String txtValue;
    /**
     * No method here reads or sets dataChanged or hide, so code that changes the row must set them
     * itself.
     */
    public boolean dataChanged;
    public boolean hide;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public double getValue2() {
        return value2;
    }

    public void setValue2(double value2) {
        this.value2 = value2;
    }

    public String getValueUnit() {
        return valueUnit;
    }

    public void setValueUnit(String valueUnit) {
        this.valueUnit = valueUnit;
    }

    public String getItemValue() {
        return itemValue;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getSubTips() {
        return subTips;
    }

    public void setSubTips(String subTips) {
        this.subTips = subTips;
    }

    public String getSpecType() {
        return specType;
    }

    public void setSpecType(String specType) {
        this.specType = specType;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public int getColorResId() {
        return colorResId;
    }

    public void setColorResId(int colorResId) {
        this.colorResId = colorResId;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
