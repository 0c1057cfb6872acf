package com.vellator.lovehealth.examinationReport.picture.observer;

import com.vellator.lovehealth.examinationReport.picture.entity.CreateReportEntity;

/**
 * Receives the outcome of a create-report request. The success callback carries the full
 * CreateReportEntity response.
 */
public interface CreateReportObserver {
	public void onCreateReportSuccess(CreateReportEntity entity);

	public void onCreateReportFail(int statusCode, String message);

}
