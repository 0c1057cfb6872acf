package com.sydevex.report.observer;

import com.sydevex.baseframework.entity.CheckReportEntity;

/**
 * Receives the outcome of loading the report list.
 */
public interface CheckReportObserver {
    void onGetCheckReportSucc(CheckReportEntity entity);

    void onGetCheckReportFail(int code, String msg);
}
