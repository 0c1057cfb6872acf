package com.sydevex.report.observer;

import com.sydevex.baseframework.entity.HealthReportDownloadEntity;

/**
 * Receives the outcome of asking for a report's download address.
 */
public interface HealthReportDownloadObserver {
    void onGetHealthReportUrlSuccess(HealthReportDownloadEntity entity);

    void onGetHealthReportUrlFail(int code, String msg);
}
