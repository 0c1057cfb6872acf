package com.vellator.lovehealth.medicalassistant.observer;

/**
 * Result of adding a medication reminder; retcode 0 is success.
 */
public interface AddMedicialObserver {
    void onAddMedicialResult(int retcode, String msg);
}
