/*
 * Serializable holder for one item parsed from a sign record. Besides its flat strings, it holds
 * two nested objects, conclusion and result, which stay null when the data lacks them. Of all the
 * getters, only getItemIndex guards against null.
 */
package com.vellator.lovehealth.healthTool.main;

import java.io.Serializable;

/**
 * One item of a sign record's JSON value (SignEntity.items): its id/key, value and, for body
 * composition, the group and order it is shown in.
 */
public class SignItemEntity implements Serializable {

    private String itemId;
    private String itemKey;
    private String itemName;
    private String itemValue;
    private String values;
    private String itemUnit;
    /**
     * An int field, so it reads 0 when never set.
     */
    private int itemGroup;
    private String itemIndex;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemKey() {
        return itemKey;
    }

    public void setItemKey(String itemKey) {
        this.itemKey = itemKey;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemValue() {
        return itemValue;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }

    public String getValues() {
        return values;
    }

    public void setValues(String values) {
        this.values = values;
    }

    public String getItemUnit() {
        return itemUnit;
    }

    public void setItemUnit(String itemUnit) {
        this.itemUnit = itemUnit;
    }

    public int getItemGroup() {
        return itemGroup;
    }

    public void setItemGroup(int itemGroup) {
        this.itemGroup = itemGroup;
    }

    public String getItemIndex() {
        // A missing index reads as an empty string, so callers can compare it without a null
        // check.
        return itemIndex == null ? "" : itemIndex;
    }

    public void setItemIndex(String itemIndex) {
        this.itemIndex = itemIndex;
    }

    /** The diagnosis of an ECG_RESULT item: {"conclusion": {"result": "..."}}. */
    private Conclusion conclusion;

    /**
     * Null when the item carries no conclusion object, so check it before calling getResult on it.
     */
    public Conclusion getConclusion() {
        return conclusion;
    }

    /**
     * The result field has no setter, so only reflective parsing fills it.
     */
    public static class Conclusion implements Serializable {
        private String result;

        public String getResult() {
            return result;
        }
    }

    /** The grade of an item: {"result": {"level": "0"}}, where "0" is normal. */
    private Result result;

    /**
     * Null when the item carries no result object.
     */
    public Result getResult() {
        return result;
    }

    /**
     * level has no setter either and is filled only by reflective parsing.
     */
    public static class Result implements Serializable {
        private String level;

        public String getLevel() {
            return level;
        }
    }
}
