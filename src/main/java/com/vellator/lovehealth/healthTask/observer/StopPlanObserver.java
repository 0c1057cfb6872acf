package com.vellator.lovehealth.healthTask.observer;

/**
 * Result of StopPlanLogic: retcode 0 is success.
 */
public interface StopPlanObserver {
    void onStopPlanResult(int retcode, String message);
}
