/*
 * Deletes a report on the server by its string id and reports the outcome to every registered
 * OnDeleteReportObserver. getOnloadOkReport runs a BackForeTask: onBack calls
 * ProtocolImpl.getDeleteReport, and onFore turns the reply into onDeleteFailed or onDeleteSuccess.
 */
package com.vellator.lovehealth.examinationReport.picture.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.vellator.lovehealth.controller.BaseLogic;
import com.vellator.lovehealth.entity.BaseEntity;
import com.vellator.lovehealth.examinationReport.picture.observer.OnDeleteReportObserver;
import com.vellator.lovehealth.netwrok.ProtocolImpl;

import java.util.List;

public class OnDeleteReportLogic extends BaseLogic<OnDeleteReportObserver>{
	
	public static OnDeleteReportLogic getInstance() {
		return Singlton.getInstance(OnDeleteReportLogic.class);
	}

	public void getOnloadOkReport(final String id) {
		new BackForeTask(true) {
		    BaseEntity result = null;
			
			@Override
			public void onBack() {
				result = ProtocolImpl.getInstance().getDeleteReport(id);
			}

			@Override
			public void onFore() {
				// No reply gives code -1 with a null message, unlike the timeout string used by
				// the other logic classes. A nonzero retcode forwards the server's code and
				// message.
				if(null == result){
					getOnloadOkReportFail(-1, null);
				}else{
					if(0 != result.getRetcode()){
						getOnloadOkReportFail(result.getRetcode(), result.getMessage());
					}else{
						getOnloadOkReportSucc(result);
					}
				}
			}
		};
	}
	
	private void getOnloadOkReportFail(int errorCode, String msg) {
		List<OnDeleteReportObserver> tmpList = getObservers();
		for(OnDeleteReportObserver o : tmpList) {
			o.onDeleteFailed(errorCode, msg);
		}	
	}
	
	private void getOnloadOkReportSucc(BaseEntity result) {
		List<OnDeleteReportObserver> tmpList = getObservers();
		for(OnDeleteReportObserver o : tmpList) {
			o.onDeleteSuccess(result);
		}
	}
	
}
