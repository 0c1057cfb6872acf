/*
 * Extends BaseEntity with one UserAuthItem data field behind plain accessors, and pins a fixed
 * serialVersionUID of 1.
 */
package com.sydevex.baseframework.entity;

public class UserAuthEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    private UserAuthItem data;

    public UserAuthItem getData() {
        return data;
    }

    public void setData(UserAuthItem data) {
        this.data = data;
    }

}
