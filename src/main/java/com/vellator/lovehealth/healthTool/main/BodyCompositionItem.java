package com.vellator.lovehealth.healthTool.main;

import java.io.Serializable;

/**
 * One body composition value of the latest scale record: its type code, name, value and unit, the
 * colour it is drawn in and its normal range (limitsL to limitsH; 0 means no range).
 */
public class BodyCompositionItem implements Serializable {

    private String type;
    private String name;
    private double value;
    private String valueUnit;
    private int colorResId;
    private double limitsL;
    private double limitsH;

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

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public String getValueUnit() {
        return valueUnit;
    }

    public void setValueUnit(String valueUnit) {
        this.valueUnit = valueUnit;
    }

    public int getColorResId() {
        return colorResId;
    }

    public void setColorResId(int colorResId) {
        this.colorResId = colorResId;
    }

    public double getLimitsL() {
        return limitsL;
    }

    public void setLimitsL(double limitsL) {
        this.limitsL = limitsL;
    }

    public double getLimitsH() {
        return limitsH;
    }

    public void setLimitsH(double limitsH) {
        this.limitsH = limitsH;
    }
}
