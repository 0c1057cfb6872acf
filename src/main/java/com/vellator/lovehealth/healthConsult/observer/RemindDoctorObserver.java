package com.vellator.lovehealth.healthConsult.observer;

import com.sydevex.baseframework.entity.BaseEntity;

/**
 * Receives the result of reminding the doctor.
 */
public interface RemindDoctorObserver {
    void onGetRemindDoctorObserverFailed(int errorCode, String errorMsg);
    void onGetRemindDoctorObserverSucc(BaseEntity entity);
}
