/*
 * Response wrapper on top of BaseEntity whose data holds a single NewConsultItem.
 */
package com.vellator.lovehealth.entity;

public class NewConsultEntity extends BaseEntity {
    private NewConsultItem data;

    public NewConsultItem getData() {
        return data;
    }

    public void setData(NewConsultItem data) {
        this.data = data;
    }
}
