/*
 * Serializable holder that pairs a record time with its list of body composition values. It does
 * no checking, and the list may be null.
 */
package com.vellator.lovehealth.healthTool.main;

import java.io.Serializable;
import java.util.List;

/**
 * The latest body composition record: its time and its values.
 */
public class BodyCompositionEntity implements Serializable {

    private String date;
    /**
     * setItemList stores the list it is given, and the getter returns that same list.
     */
    private List<BodyCompositionItem> itemList;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<BodyCompositionItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<BodyCompositionItem> itemList) {
        this.itemList = itemList;
    }
}
