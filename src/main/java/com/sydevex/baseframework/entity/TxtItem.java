/*
 * One dated text value of an examination item: time, text, unit and year, each a String with a
 * plain getter and setter.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * One dated text value of an examination item.
 */
public class TxtItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String time;
    private String text;
    private String unit;
    /**
     * Stored apart from time and set on its own; nothing here derives one from the other.
     */
    private String dateYear;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getDateYear() {
        return dateYear;
    }

    public void setDateYear(String dateYear) {
        this.dateYear = dateYear;
    }
}
