package com.vellator.lovehealth.healthConsult.observer;

import com.sydevex.baseframework.entity.MyDoctorEntity;

/**
 * Receives the user's doctor groups: the entity, or a failure code and message.
 */
public interface MyDoctorObserver {
    void onGetMyDoctorFail(int errorCode, String errorMsg);
    void onGetMyDoctorSucc(MyDoctorEntity entity);
}
