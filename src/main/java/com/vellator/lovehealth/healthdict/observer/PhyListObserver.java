package com.vellator.lovehealth.healthdict.observer;

import com.sydevex.baseframework.entity.DiseaseEntity;

/**
 * Receives the examination department list, or a failure code and message.
 */
public interface PhyListObserver {
    void onGetPhyFail(int errorCode, String message);
    void onGetPhySucc(DiseaseEntity result);
}
