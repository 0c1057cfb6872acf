package com.vellator.lovehealth.healthConsult.observer;

import com.sydevex.baseframework.entity.AskDoctorEntity;

/**
 * Receives the ask-doctor list: the entity, or a failure code and message.
 */
public interface AskDoctorObserver {
    void onGetAskDoctorObserverFailed(int errcode, String errmsg);
    void onGetAskDoctorObserverSucc(AskDoctorEntity entity);
}
