/*
 * Callback for a report detail request: a ReportDetailEntity on success, or an error code and
 * message.
 */
package com.sydevex.report.observer;

import com.sydevex.baseframework.entity.ReportDetailEntity;

public interface ExaminationReportDetailObserver {
	void onSuccess(ReportDetailEntity mInstall);
	void onFailed(int errorCode,String errorMsg);
}
