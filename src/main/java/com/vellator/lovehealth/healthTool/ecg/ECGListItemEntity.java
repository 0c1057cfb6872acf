package com.vellator.lovehealth.healthTool.ecg;

import java.io.Serializable;

/**
 * One row of a record list grouped by date (ECG, blood fat): the record id, a name, the time, the
 * result text and its colour; the first row of each date also carries the date (dateYear) as its
 * section header.
 */
public class ECGListItemEntity implements Serializable {

    private long id;
    private String name;
    private String time;
    private String result;
    private int colorResId;
    private String dateYear;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getColorResId() {
        return colorResId;
    }

    public void setColorResId(int colorResId) {
        this.colorResId = colorResId;
    }

    public String getDateYear() {
        return dateYear;
    }

    public void setDateYear(String dateYear) {
        this.dateYear = dateYear;
    }
}
