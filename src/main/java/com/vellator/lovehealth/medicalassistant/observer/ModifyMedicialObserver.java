package com.vellator.lovehealth.medicalassistant.observer;

/**
 * Result of changing a medication reminder; retcode 0 is success.
 */
public interface ModifyMedicialObserver {
    void onModifyMedicialResult(int retcode, String msg);
}
