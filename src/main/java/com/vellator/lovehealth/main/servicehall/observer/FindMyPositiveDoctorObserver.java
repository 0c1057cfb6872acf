/*
 * Callbacks for the find-doctor request: failure code and message, or a
 * FindMyPositiveDoctorEntity.
 */
package com.vellator.lovehealth.main.servicehall.observer;

import com.sydevex.baseframework.entity.FindMyPositiveDoctorEntity;

public interface FindMyPositiveDoctorObserver {
    void onGetFindDoctorObserverFailed(int code, String message);

    void onGetFindDoctorObserverSucc(FindMyPositiveDoctorEntity entity);
}
