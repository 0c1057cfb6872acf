/*
 * Mutable name and code pair. It is Serializable with a fixed serialVersionUID, so it can travel
 * in a Bundle.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * One area (name and code) in the area pickers.
 */
public class AreaItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String areaName;
    private String areaCode;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
}
