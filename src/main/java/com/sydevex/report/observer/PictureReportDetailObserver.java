/*
 * Callback pair delivering a loaded picture-report detail entity, or a failure status code and
 * message.
 */
package com.sydevex.report.observer;

import com.sydevex.baseframework.entity.PictureReportDetailEntity;

public interface PictureReportDetailObserver {
	public void onGetReportSuccess(PictureReportDetailEntity entity);

	public void onGetReportFail(int statusCode, String message);
}
