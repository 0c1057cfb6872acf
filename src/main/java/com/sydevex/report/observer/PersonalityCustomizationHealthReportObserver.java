package com.sydevex.report.observer;

import com.sydevex.baseframework.entity.PersonalityCustomizationHealthReportEntity;

/**
 * Receives the outcome of loading the personalised health report.
 */
public interface PersonalityCustomizationHealthReportObserver {
    void onGetHealthReportSuccess(PersonalityCustomizationHealthReportEntity entity);

    void onGetHealthReportFail(int code, String msg);
}
