/*
 * Receives the health risk result, or a failure code and message.
 */
package com.vellator.lovehealth.main.healthrisk;

import com.sydevex.baseframework.entity.HealthRiskEntity;

public interface HealthRiskObserver {
    void onGetHealthRiskFail(int retCode, String message);

    void onGetHealthRiskSuccess(HealthRiskEntity result);
}
