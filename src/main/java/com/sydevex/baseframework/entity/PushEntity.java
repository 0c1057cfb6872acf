/*
 * One push message as private fields read through getters, with two exceptions: id also has a
 * setter, and chatId is a public field with no accessor. type is an int, while every id-like field
 * is a string.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * A push message: its type, content and the ids it refers to.
 */
public class PushEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private int type;
    private String content;
    private String value;
    private String ut;
    private String serviceRecordId;
    private String consultId;
    public String chatId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getValue() {
        return value;
    }

    public String getUt() {
        return ut;
    }

    public String getServiceRecordId() {
        return serviceRecordId;
    }

    public String getConsultId() {
        return consultId;
    }
}
