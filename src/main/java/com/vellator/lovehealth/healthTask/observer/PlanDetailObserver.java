/*
 * Callback pair for a plan-detail request: the loaded detail on success, or an error code and
 * message.
 */
package com.vellator.lovehealth.healthTask.observer;

import com.sydevex.baseframework.entity.PlanDetailEntity;

/**
 * Results of PlanDetailLogic.
 */
public interface PlanDetailObserver {
    void onGetPlanDetailSucc(PlanDetailEntity planDetailEntity);

    void onGetPlanDetailFail(int errorCode, String errorMessage);
}
