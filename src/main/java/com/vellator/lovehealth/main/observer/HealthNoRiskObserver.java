/*
 * Callbacks delivering a HealthNoRiskEntity on success, or code and message on failure.
 */
package com.vellator.lovehealth.main.observer;

import com.sydevex.baseframework.entity.HealthNoRiskEntity;

public interface HealthNoRiskObserver {
    void onFail(int code, String msg);

    void onSucc(HealthNoRiskEntity entity);
}
