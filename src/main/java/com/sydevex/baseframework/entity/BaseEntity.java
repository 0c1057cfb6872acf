package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * Reply envelope of every server call: retcode, message and token. Reply entities extend it and
 * add their own data field.
 */
public class BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private int retcode;

    private String message;

    private String token;

    public BaseEntity() {
    }

    public int getRetcode() {
        return retcode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getToken() {
        return token;
    }
}
