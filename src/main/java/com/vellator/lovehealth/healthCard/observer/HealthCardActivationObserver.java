package com.vellator.lovehealth.healthCard.observer;

import com.sydevex.baseframework.entity.BaseEntity;

/**
 * Result of activating a health card by its code.
 */
public interface HealthCardActivationObserver {
    void onGetHealthCardActivationSucc(BaseEntity entity);

    void onGetHealthCardActivationFail(int errorCode, String errorMsg);
}
