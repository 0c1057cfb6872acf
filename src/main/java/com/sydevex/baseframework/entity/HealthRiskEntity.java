/*
 * Response wrapper that extends BaseEntity and carries one HealthRiskData payload through getData
 * and setData.
 */
package com.sydevex.baseframework.entity;

public class HealthRiskEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;
    private HealthRiskData data;

    public HealthRiskData getData() {
        return data;
    }

    public void setData(HealthRiskData data) {
        this.data = data;
    }

}
