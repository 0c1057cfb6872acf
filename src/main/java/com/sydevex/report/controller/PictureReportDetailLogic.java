/*
 * Fetches a picture report's detail by report id and passes the outcome to every registered
 * PictureReportDetailObserver. getPictureReportDetail starts a BackForeTask whose onBack stores
 * the ProtocolImpl reply in the task's own field, and whose onFore reads that field and picks one
 * of three outcomes. A null reply is reported as code -1 with the network-timeout string. A
 * nonzero retcode passes the reply's own code and message, and retcode 0 counts as success.
 */
package com.sydevex.report.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.PictureReportDetailEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.report.R;
import com.sydevex.report.observer.PictureReportDetailObserver;

public class PictureReportDetailLogic extends BaseLogic<PictureReportDetailObserver> {
	public static PictureReportDetailLogic getInstance() {
		return Singlton.getInstance(PictureReportDetailLogic.class);
	}
	public void getPictureReportDetail(int reportid){
		new BackForeTask(true) {
			PictureReportDetailEntity result = null;
			@Override
			public void onBack() {
				result = ProtocolImpl.getInstance().getPictureReportDetail(reportid);
			}

			@Override
			public void onFore() {
				if(result == null){
					getPictureReportDetailFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
				}else if(result.getRetcode() != 0){
					getPictureReportDetailFail(result.getRetcode(), result.getMessage());
				}else{
					getPictureReportDetailSuccess(result);
				}
			}
			
		};
	}
	
	private void getPictureReportDetailSuccess(PictureReportDetailEntity entity){
		// Observers are called in the order getObservers returns them, and each one gets the same
		// entity.
		for(PictureReportDetailObserver lob : getObservers()){
			lob.onGetReportSuccess(entity);
		}
	}
	
	private void getPictureReportDetailFail(int code, String errorMessage){
		for(PictureReportDetailObserver lob : getObservers()){
			lob.onGetReportFail(code, errorMessage);
		}
	}

}
