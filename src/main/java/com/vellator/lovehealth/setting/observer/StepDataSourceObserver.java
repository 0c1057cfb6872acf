/*
 * Two callbacks for the step data source request: the loaded entity on success, or an error code
 * and message on failure.
 */
package com.vellator.lovehealth.setting.observer;

import com.sydevex.baseframework.entity.StepDataSourceEntity;

/**
 * Callbacks from StepDataSourceLogic.
 */
public interface StepDataSourceObserver {

    void onGetStepDataSourceSuccess(StepDataSourceEntity result);

    void onGetStepDataSourceFailed(int errorCode, String msg);
}
