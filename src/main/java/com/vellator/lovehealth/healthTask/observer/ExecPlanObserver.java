package com.vellator.lovehealth.healthTask.observer;

/**
 * Result of ExecPlanLogic: retcode 0 is success.
 */
public interface ExecPlanObserver {
    void onExecPlanResult(int retcode, String message);
}
