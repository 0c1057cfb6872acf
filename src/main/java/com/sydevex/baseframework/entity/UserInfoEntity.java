/*
 * Wraps the user information reply: getData gives a Data, and its getUser returns the UserInfo;
 * either step can return null.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * User information reply.
 */
public class UserInfoEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        private UserInfo user;

        public UserInfo getUser() {
            return user;
        }
    }
}
