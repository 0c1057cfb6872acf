/*
 * Fetches a report list of one of two kinds and reports the result, tagged with the requested
 * kind, to every registered ExaminationPictureObserver. getExaminationReport runs a BackForeTask
 * whose onBack picks the protocol call from reportType and whose onFore maps the reply to a fail
 * or success callback. Because reportType is echoed back, one observer can tell the two kinds of
 * list apart.
 */
package com.vellator.lovehealth.examinationReport.picture.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.util.CLog;
import com.vellator.lovehealth.controller.BaseLogic;
import com.sydevex.baseframework.entity.ReportListEntity;
import com.vellator.lovehealth.examinationReport.picture.observer.ExaminationPictureObserver;
import com.sydevex.baseframework.network.ProtocolImpl;

import java.util.List;

public class ExaminationPictureLogic extends BaseLogic<ExaminationPictureObserver>{
	
	public static ExaminationPictureLogic getInstance() {
		return Singlton.getInstance(ExaminationPictureLogic.class);
	}

	public void getExaminationReport(final int reportType, final int timeType) {
		new BackForeTask(true) {
		    ReportListEntity result = null;

			@Override
			public void onFore() {
				// No reply is reported as code -1 with a null message. This also happens when
				// reportType is neither 1 nor 2, because onBack then makes no call.
				if(null == result){
					onGetReportListFail(-1, null, reportType);
				}else{
					if(0 != result.getRetcode()){
						onGetReportListFail(result.getRetcode(), result.getMessage(), reportType);
					}else{
						onGetReportListSuccess(result, reportType);
					}
				}
			}
			
			@Override
			public void onBack() {
				// reportType 1 calls getExaminationReport and ignores timeType. reportType 2 calls
				// getExaminationPhotos with timeType. The log line records which branch ran.
				if (reportType == 1) {
					CLog.e("report", "分析版");
					result = ProtocolImpl.getInstance().getExaminationReport();
				} else if (reportType == 2) {
					CLog.e("report", "照片版");
					result = ProtocolImpl.getInstance().getExaminationPhotos(timeType);
				}
			}
		};
	}
	
	private void onGetReportListFail(int errorCode, String msg, int reportType) {
		List<ExaminationPictureObserver> tmpList = getObservers();
		for(ExaminationPictureObserver o : tmpList) {
			o.onGetReportListFail(errorCode, msg, reportType);
		}
	}

	private void onGetReportListSuccess(ReportListEntity result, int reportType) {
		List<ExaminationPictureObserver> tmpList = getObservers();
		for(ExaminationPictureObserver o : tmpList) {
			o.onGetReportListSuccess(result, reportType);
		}	
	}
	
}
