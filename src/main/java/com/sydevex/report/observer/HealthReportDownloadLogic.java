/*
 * Fetches a health report download URL for a bundle id and passes the outcome to every registered
 * observer. getHealthReport starts a BackForeTask: onBack asks ProtocolImpl for the entity and
 * stores it in a field of the task, and onFore reads that field and calls the fail or success
 * fan-out.
 */
package com.sydevex.report.observer;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.HealthReportDownloadEntity;
import com.sydevex.baseframework.network.ProtocolImpl;

public class HealthReportDownloadLogic extends BaseLogic<HealthReportDownloadObserver>{
	
	public static HealthReportDownloadLogic getInstance() {
		return Singlton.getInstance(HealthReportDownloadLogic.class);
	}
	
	public void getHealthReport(final String bundleId) {
		
		new BackForeTask(true) {

			HealthReportDownloadEntity result = null;

			@Override
			public void onBack() {
				result = ProtocolImpl.getInstance().getHealthReportUrl(bundleId);
			}

			@Override
			public void onFore() {
				// A null entity is reported as code -1 with no message, a non-zero retcode passes
				// the server's code and message on, and only retcode 0 counts as success.
				if (result==null) {
					onGetReportListFail(-1, null);
				}else if (result.getRetcode()!=0) {
					onGetReportListFail(result.getRetcode(), result.getMessage());
				}else {
					onGetReportListSuccess(result);
				}
			}
		};
	}
	
	private void onGetReportListFail(int code, String message){
		for(HealthReportDownloadObserver observer : getObservers()){
			observer.onGetHealthReportUrlFail(code, message);
		}
	}
	
	private void onGetReportListSuccess(HealthReportDownloadEntity entity){
		for(HealthReportDownloadObserver observer : getObservers()){
			observer.onGetHealthReportUrlSuccess(entity);
		}
	}

}
