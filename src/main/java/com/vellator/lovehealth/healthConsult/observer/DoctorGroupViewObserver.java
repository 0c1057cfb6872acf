package com.vellator.lovehealth.healthConsult.observer;

import com.sydevex.baseframework.entity.DoctorGroupIntroduceEntity;

/**
 * Receives a doctor team view: the entity, or a failure code and message.
 */
public interface DoctorGroupViewObserver {
    void onGetDoctorViewFail(int errorCode, String errorMsg);
    void onGetDoctorViewSucc(DoctorGroupIntroduceEntity entity);
}
