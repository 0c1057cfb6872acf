package com.vellator.lovehealth.healthdict.observer;

import com.sydevex.baseframework.entity.DiseaseEntity;

/**
 * Receives the medicine list, or a failure code and message.
 */
public interface MedicineListObserver {
    void onGetMedicineListFail(int errorCode, String message);
    void onGetMedicineListSucc(DiseaseEntity result);
}
