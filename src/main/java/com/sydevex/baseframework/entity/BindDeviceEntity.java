/*
 * Mutable bean with ten fields. All are strings except type, a boxed Integer that may be null. The
 * fixed serialVersionUID keeps older serialized instances readable after compatible field changes.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * A bound device, as sent with the bind request and returned in BindDeviceResult.
 */
public class BindDeviceEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String mobile;
    private String nickname;
    private String companyCode;
    private String sn;
    private String deviceLogo;
    private String deviceName;
    /**
     * order is a String, so sorting by it compares text: "10" sorts before "9".
     */
    private String order;
    private String params1;
    private String params2;
    private Integer type;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getDeviceLogo() {
        return deviceLogo;
    }

    public void setDeviceLogo(String deviceLogo) {
        this.deviceLogo = deviceLogo;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getParams1() {
        return params1;
    }

    public void setParams1(String params1) {
        this.params1 = params1;
    }

    public String getParams2() {
        return params2;
    }

    public void setParams2(String params2) {
        this.params2 = params2;
    }

    /**
     * May return null; "int t = entity.getType()" throws NullPointerException when type was never
     * set.
     */
    public Integer getType() {
        return type;
    }

    /**
     * Passing null clears the type; no check is made.
     */
    public void setType(Integer type) {
        this.type = type;
    }
}
