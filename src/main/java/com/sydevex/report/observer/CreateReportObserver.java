/*
 * Callback pair reporting either a created-report entity or a failure code and message.
 */
package com.sydevex.report.observer;

import com.sydevex.baseframework.entity.CreateReportEntity;

public interface CreateReportObserver {
	public void onCreateReportSuccess(CreateReportEntity entity);

	public void onCreateReportFail(int statusCode, String message);

}
