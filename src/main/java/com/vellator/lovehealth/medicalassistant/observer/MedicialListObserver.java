package com.vellator.lovehealth.medicalassistant.observer;

import com.sydevex.baseframework.entity.MedicalAssistEntity;

/**
 * The medication reminder list, or why it could not be loaded.
 */
public interface MedicialListObserver {
    void onGetMedicialListSucc(MedicalAssistEntity entity);

    void onGetMedicialListFail(int retcode, String msg);
}
