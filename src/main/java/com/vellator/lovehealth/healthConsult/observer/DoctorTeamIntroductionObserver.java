package com.vellator.lovehealth.healthConsult.observer;

import com.sydevex.baseframework.entity.DoctorTeamIntroductionEntity;

/**
 * Receives a doctor team introduction list: the entity, or a failure code and message.
 */
public interface DoctorTeamIntroductionObserver {
    void onGetDoctorTeamIntroductionFailed(int errorCode, String errorMsg);
    void onGetDoctorTeamIntroductionSucc(DoctorTeamIntroductionEntity entity);
}
