package com.vellator.lovehealth.medicalassistant.observer;

/**
 * Result of deleting a medication reminder; retcode 0 is success.
 */
public interface DeleteMedicialObserver {
    void onDeleteMedicialResult(int retcode, String msg);
}
