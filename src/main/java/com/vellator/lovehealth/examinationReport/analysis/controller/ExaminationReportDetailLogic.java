/*
 * Fetches the detail of one examination report by id and tells each registered observer whether it
 * worked. The task's onBack logs the id and stores the response in result; onFore then reads
 * result and picks the failure or success dispatch.
 */
package com.vellator.lovehealth.examinationReport.analysis.controller;

import android.util.Log;
import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.vellator.lovehealth.controller.BaseLogic;
import com.vellator.lovehealth.entity.ExaminationDetailEntity;
import com.vellator.lovehealth.examinationReport.analysis.observer.ExaminationReportDetailObserver;
import com.vellator.lovehealth.netwrok.ProtocolImpl;

import java.util.List;

public class ExaminationReportDetailLogic extends BaseLogic<ExaminationReportDetailObserver>{
	 public static ExaminationReportDetailLogic getInstance() {
	        return Singlton
	                .getInstance(ExaminationReportDetailLogic.class);
	    }
	 public  void getExaminationReportDetail(String id){
		new BackForeTask(true) {
            
            ExaminationDetailEntity result = null;
            @Override
            public void onFore() {
                // No response maps to error -1 with a null message; any non-zero retcode fails
                // with the response's own code and message.
                if (null == result) {
                	getExaminatinReportDetailFail(-1, null);
                } else {
                	if(result.getRetcode() !=0){
                		getExaminatinReportDetailFail(result.getRetcode(), result.getMessage());
                	}else{
                		getExaminatinReportDetailSucc(result);
                	}
                }
            }

            @Override
            public void onBack() {
            	Log.e("reportid", id);
                result = ProtocolImpl.getInstance().getExaminationReportDetail(id);
                
            }
        };
	}
	private void getExaminatinReportDetailFail(int errorCode, String msg) {
		// Observers come from getObservers and are called in list order with the same code and
		// message.
		List<ExaminationReportDetailObserver> tmpList = getObservers();
        for (ExaminationReportDetailObserver o : tmpList) {
            o.onFailed(errorCode, msg);
        }
	}

	private void getExaminatinReportDetailSucc(ExaminationDetailEntity result) {
		// Every observer receives the same response object.
		List<ExaminationReportDetailObserver> tmpList = getObservers();
        for (ExaminationReportDetailObserver o : tmpList) {
            o.onSuccess(result);
        }
	}
}
