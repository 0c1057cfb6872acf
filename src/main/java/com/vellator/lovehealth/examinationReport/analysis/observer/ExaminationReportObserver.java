/*
 * Callback for report list requests; both outcomes carry the requested report type so a listener
 * can drop results meant for another type.
 */
package com.vellator.lovehealth.examinationReport.analysis.observer;

import com.sydevex.baseframework.entity.ReportListEntity;

public interface ExaminationReportObserver {
	void onGetReportListSuccess(ReportListEntity mInstall,int type);
	void onGetReportListFail(int errorCode,String errorMsg,int type);
}
