package com.vellator.lovehealth.healthConsult.observer;

import com.sydevex.baseframework.entity.SotaEntity;

/**
 * Receives a Sota message: the entity, or a failure code and message.
 */
public interface SotaObserver {
    void onGetMessageFailed(int code, String message);
    void onGetMessageSucc(SotaEntity result);
}
