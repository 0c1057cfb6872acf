package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * Verification code check reply payload: the token, the user if one logs in, and the user data to import.
 */
public class UserAuthItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String token;
    private LoginEntity.LoginItem user;
    private UserInfo importuser;

    public String getToken() {
        return token;
    }

    public LoginEntity.LoginItem getUser() {
        return user;
    }

    public UserInfo getImportuser() {
        return importuser;
    }
}
