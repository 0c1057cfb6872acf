package com.vellator.lovehealth.healthTask.observer;

/**
 * Result of CreatePlanLogic.onCreatePlan: retcode 0 is success, otherwise the code and message of the failure.
 */
public interface CreatePlanObserver {
    void onCreatePlanResult(int retcode, String message);
}
