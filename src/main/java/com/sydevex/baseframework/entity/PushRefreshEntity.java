/*
 * Wraps one PushEntity payload in a BaseEntity subtype, read and written through a plain getter
 * and setter.
 */
package com.sydevex.baseframework.entity;

/**
 * 推送导致的刷新
 *
 */
public class PushRefreshEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Null until setData is called; setData stores the given reference, and null is accepted.
     */
    private PushEntity data;

    public PushEntity getData() {
        return data;
    }

    public void setData(PushEntity data) {
        this.data = data;
    }

}
