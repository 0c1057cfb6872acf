package com.vellator.lovehealth.healthTask.observer;

import com.sydevex.baseframework.entity.PlanTypeEntity;

/**
 * Results of TaskTypeLogic (the plan types).
 */
public interface TaskTypeObserver {
    void onGetTaskTypeSucc(PlanTypeEntity entity);

    void onGetTaskTypeFail(int errorCode, String errorMessage);
}
