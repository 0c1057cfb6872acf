/*
 * A single message with no setter; it stays null until something fills the field.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * Verification code reply payload.
 */
public class AuthenticationItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String message;

    public String getMessage() {
        return message;
    }
}
