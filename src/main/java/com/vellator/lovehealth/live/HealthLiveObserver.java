package com.vellator.lovehealth.live;

import com.sydevex.baseframework.entity.HealthLiveEntity;

/**
 * Receives the health live list, or a failure code and message.
 */
public interface HealthLiveObserver {
    void onRequestFailed(int errorCode, String errMsg);
    void onRequestSuccess(HealthLiveEntity result);
}
