package com.vellator.lovehealth.healthTask.observer;

import com.sydevex.baseframework.entity.CustomePlanEntity;

/**
 * Results of CustomTaskListLogic (the user's custom plans).
 */
public interface CustomPlanObserver {
    void onGetCustomListSucc(CustomePlanEntity customePlanEntity);

    void onGetCustomListFail(int errorCode, String errorMessage);
}
