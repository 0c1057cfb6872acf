package com.vellator.lovehealth.healthdict.observer;

import com.sydevex.baseframework.entity.DiseaseEntity;

/**
 * Receives the disease list, or a failure code and message.
 */
public interface DiseaseListObserver {
    void onGetDiseaseFail(int errorCode, String message);
    void onGetDiseaseSucc(DiseaseEntity result);
}
