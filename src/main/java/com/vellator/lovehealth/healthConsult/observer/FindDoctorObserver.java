package com.vellator.lovehealth.healthConsult.observer;

import com.sydevex.baseframework.entity.FindDoctorEntity;

/**
 * Receives the find-doctor list: the entity, or a failure code and message.
 */
public interface FindDoctorObserver {
    void onGetFindDoctorObserverFailed(int errorCode, String errorMsg);
    void onGetFindDoctorObserverSucc(FindDoctorEntity entity);
}
