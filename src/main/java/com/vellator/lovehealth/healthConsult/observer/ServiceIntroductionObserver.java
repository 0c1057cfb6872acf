package com.vellator.lovehealth.healthConsult.observer;

import com.sydevex.baseframework.entity.ServiceIntroductionEntity;

/**
 * Receives the service introduction: the entity, or a failure code and message.
 */
public interface ServiceIntroductionObserver {
    void onGetServiceIntroductionFailed(int errorCode, String errorMsg);
    void onGetServiceIntroductionSucc(ServiceIntroductionEntity entity);
}
