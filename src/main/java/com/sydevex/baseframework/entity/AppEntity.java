/*
 * Has getters but no setters, so nothing here assigns the fields. Unset strings read null, and
 * isup reads 0.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * Version check payload of CheckUpdataEntity.
 */
public class AppEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String appurl;
    private int isup;
    private String userTitle;
    private String message;

    public String getAppurl() {
        return appurl;
    }

    /**
     * A primitive int, so a missing value cannot be told apart from 0.
     */
    public int getIsup() {
        return isup;
    }

    public String getUserTitle() {
        return userTitle;
    }

    public String getMessage() {
        return message;
    }
}
