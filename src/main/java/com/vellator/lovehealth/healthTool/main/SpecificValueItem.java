/*
 * Flat holder for every field of one graded item. Every number of the reading, including values,
 * low and hight, is kept as text. Callers must therefore parse these and handle empty or
 * non-numeric strings. ID and order are the only int fields, and both read 0 until set.
 */
package com.vellator.lovehealth.healthTool.main;

import java.io.Serializable;

/**
 * One graded item of a blood-fat or body-composition record (its value is a JSON list of these):
 * value, unit, normal range (low..hight), status grade, messages and suggestions. Also a row of
 * the local body_composition table.
 */
public class SpecificValueItem implements Serializable {

    /**
     * Row id in the body_composition table, kept apart from serverId. It reads 0 on an item that
     * has only been parsed.
     */
    private int ID;
    /**
     * Stored as text and never parsed here.
     */
    private String serverId;
    private String itemId;
    private String name;
    /**
     * The reading stays a string; compare it with low and hight only after parsing both sides.
     */
    private String values;
    /**
     * Status grade as given, with no check against any set of known values.
     */
    private String status;
    private String hight;
    private String low;
    private String msgs;
    private String suggests;
    private String type;
    /**
     * Sort position of the item. Because the int default is 0, items that were never set all share
     * first place.
     */
    private int order;
    private String unit;
    /**
     * Time stored as text, exactly as received, with no parsing here.
     */
    private String time;
    private String source;
    private String deviceName;
    private String companyName;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValues() {
        return values;
    }

    public void setValues(String values) {
        this.values = values;
    }

    /**
     * Returns the stored grade unchanged, which may be null.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getHight() {
        return hight;
    }

    public void setHight(String hight) {
        this.hight = hight;
    }

    /**
     * Together with getHight, gives the normal range as strings; either may be null or empty.
     */
    public String getLow() {
        return low;
    }

    public void setLow(String low) {
        this.low = low;
    }

    public String getMsgs() {
        return msgs;
    }

    public void setMsgs(String msgs) {
        this.msgs = msgs;
    }

    public String getSuggests() {
        return suggests;
    }

    public void setSuggests(String suggests) {
        this.suggests = suggests;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Unit text to show after the value; may be null.
     */
    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
