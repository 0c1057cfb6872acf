package com.sydevex.baseframework.entity;

import java.util.List;

/**
 * Reply of the bind call: the devices now bound.
 */
public class BindDeviceResult extends BaseEntity {
    private List<BindDeviceEntity> data;

    public List<BindDeviceEntity> getData() {
        return data;
    }

    public void setData(List<BindDeviceEntity> data) {
        this.data = data;
    }
}
