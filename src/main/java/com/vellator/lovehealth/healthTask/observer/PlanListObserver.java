package com.vellator.lovehealth.healthTask.observer;

import com.sydevex.baseframework.entity.PlanListEntity;

/**
 * Results of TaskLogic (one page of the plan library).
 */
public interface PlanListObserver {
    void onGetTaskSucc(PlanListEntity entity);

    void onGetTaskFail(int errorCode, String errorMessage);
}
