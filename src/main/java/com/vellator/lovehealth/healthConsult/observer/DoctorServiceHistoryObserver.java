package com.vellator.lovehealth.healthConsult.observer;

import com.sydevex.baseframework.entity.DoctorServiceHistoryEntity;

/**
 * Receives the doctor service history: the entity, or a failure code and message.
 */
public interface DoctorServiceHistoryObserver {
    void onGetDoctorServiceHistorySucc(DoctorServiceHistoryEntity entity);
    void onGetDoctorServiceHistoryFail(int failCode, String failMsg);
}
