/*
 * Report-list callbacks; the caller's direction value is passed back unchanged in both the success
 * and the failure callback.
 */
package com.vellator.lovehealth.examinationReport.picture.observer;

import com.sydevex.baseframework.entity.ReportListEntity;

public interface ExaminationPictureObserver {
	public void onGetReportListSuccess(ReportListEntity entity, int direction);

	public void onGetReportListFail(int statusCode, String message,int direction);

}
