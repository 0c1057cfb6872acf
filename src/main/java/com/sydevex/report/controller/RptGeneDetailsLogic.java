/*
 * Loads gene-detail data for a report and passes the outcome to every RptGeneDetailObserver. In
 * getHealthReport, the BackForeTask fetches in onBack and decides in onFore. A null reply fails
 * with code -1 and a null message, a nonzero retcode fails with the reply's code and message, and
 * retcode 0 succeeds.
 */
package com.sydevex.report.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.RptGeneDetailEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.report.observer.RptGeneDetailObserver;

public class RptGeneDetailsLogic extends BaseLogic<RptGeneDetailObserver> {

	public static RptGeneDetailsLogic getInstance(){
		return Singlton.getInstance(RptGeneDetailsLogic.class);
	}
	
	public void getHealthReport(final String rptId, final int type, final int childType){
		new BackForeTask(true) {

			RptGeneDetailEntity result = null;
			
			@Override
			public void onBack() {
				result = ProtocolImpl.getInstance().getRptGeneDetails(rptId, type, childType);
			}
			
			@Override
			public void onFore() {
				if(null == result){
					onGetRptGeneDetailFail(-1, null);
				}else if(result.getRetcode() != 0){
					onGetRptGeneDetailFail(result.getRetcode(), result.getMessage());
				}else{
					// Unlike the recheck calls, the token is stored on every success without
					// checking login state. It is stored before observers are told, so they
					// already see the new token.
					HealthApplication.mUserCache.setToken(result.getToken());
					onGetRptGeneDetailSuccess(result);
				}
			}
			
		};
	}
	
	private void onGetRptGeneDetailFail(int retcode, String errorMsg){
		for(RptGeneDetailObserver lob : getObservers()){
			lob.onGetRptGeneDetailFail(retcode, errorMsg);
		}
	}
	
	private void onGetRptGeneDetailSuccess(RptGeneDetailEntity entity){
		for(RptGeneDetailObserver lob : getObservers()){
			lob.onGetRptGeneDetailSuccess(entity);
		}
	}
}
