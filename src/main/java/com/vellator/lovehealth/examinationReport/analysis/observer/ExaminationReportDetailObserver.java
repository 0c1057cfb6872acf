package com.vellator.lovehealth.examinationReport.analysis.observer;

import com.vellator.lovehealth.entity.ExaminationDetailEntity;

/**
 * Callbacks for the outcome of loading one examination report's detail.
 */
public interface ExaminationReportDetailObserver {
	void onSuccess(ExaminationDetailEntity mInstall);
	void onFailed(int errorCode,String errorMsg);
}
