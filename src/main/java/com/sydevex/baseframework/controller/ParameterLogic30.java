/*
 * Requests ParameterEntity30 through ProtocolImpl in a BackForeTask and reports the outcome to
 * each registered ParameterObserver30. A null response is reported with code -1 and the
 * network-error string. A nonzero retcode is reported with the server's code and message.
 */
package com.sydevex.baseframework.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.R;
import com.sydevex.baseframework.entity.ParameterEntity30;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.observer.ParameterObserver30;

public class ParameterLogic30 extends BaseLogic<ParameterObserver30> {

	public static ParameterLogic30 getInstance() {
		return Singlton.getInstance(ParameterLogic30.class);
	}
	
	public void getParameterEntity30() {
		new BackForeTask(true) {
			ParameterEntity30 result=null;
			@Override
			public void onBack() {
				result=ProtocolImpl.getInstance().getParameterEntity30();
			}

			@Override
			public void onFore() {
				if(result==null){
					fireRequestFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
				}else{
					if(result.getRetcode()==0){
						
						// On retcode 0 the response token replaces the cached one before the
						// observers are notified, so they already see it.
						HealthApplication.mUserCache.setToken(result.getToken());
						
						fireRequestSucc(result);
					}else if(result.getRetcode()!=0){
						fireRequestFail(result.getRetcode(),result.getMessage());					
					}
				}
			}
		};
	}
	
	private void fireRequestFail(int retCode,String message){
		for(ParameterObserver30 ob:getObservers()){
			ob.onGetParameter30Fail(retCode, message);
		}
		
		}
		
		private void fireRequestSucc(ParameterEntity30 result){
		for(ParameterObserver30 ob:getObservers()){
			ob.onGetParameter30Succ(result);
		}
		
		}

}
