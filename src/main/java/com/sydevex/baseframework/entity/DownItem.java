/*
 * Holds one measured value as a mutable bean: every field has a plain getter and setter with no
 * checks, so any value, including null, is stored as given. Besides the reading itself (type,
 * value and time, all strings), it records where the value came from (source, device, company,
 * serial number) and two int flags for upload and pedometer.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * One measured value (blood pressure, blood sugar, weight ...) as kept in the local table and synchronised with the server.
 */
public class DownItem implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Local row id as a long; it is 0 until set.
     */
    private long ID;
    /**
     * String id from the server, kept separate from the long local ID; null until set.
     */
    private String serverId;
    private String type;
    /**
     * Stored as text, not as a number, so callers parse it as needed; no format is checked.
     */
    private String value;
    private String time;
    private String source;
    private String deviceName;
    private String companyId;
    private String companyName;
    private String sn;
    /**
     * An int flag rather than a boolean; the setter accepts any int, so callers decide what values
     * other than 0 mean.
     */
    private int isUpload;
    private int isPedometer;

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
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

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    public int getIsPedometer() {
        return isPedometer;
    }

    public void setIsPedometer(int isPedometer) {
        this.isPedometer = isPedometer;
    }
}
