/*
 * Response wrapper that extends BaseEntity and holds the service hall payload as one
 * ServiceHallItem, read and written through getData and setData.
 */
package com.vellator.lovehealth.main.servicehall;

import com.vellator.lovehealth.entity.BaseEntity;

public class ServiceHallEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;
    private ServiceHallItem data;

    public ServiceHallItem getData() {
        return data;
    }

    public void setData(ServiceHallItem data) {
        this.data = data;
    }

}
