/*
 * Fetches a ParameterEntity through ProtocolImpl on a BackForeTask and reports the result to each
 * registered ParameterObserver. onBack makes the request, and onFore sorts the response into
 * failure or success. On success it also caches the returned token.
 */
package com.vellator.lovehealth.main;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.controller.BaseLogic;
import com.vellator.lovehealth.entity.ParameterEntity;
import com.sydevex.baseframework.network.ProtocolImpl;

import java.util.List;

public class ParameterLogic extends BaseLogic<ParameterObserver> {
	
	public static ParameterLogic getInstance() {
		return Singlton.getInstance(ParameterLogic.class);
	}
	
	public void getParameterEntity() {
		new BackForeTask(true) {
			
			// Hands the response from onBack to onFore; null means the protocol call returned
			// nothing.
			ParameterEntity result = null;
			
			@Override
			public void onBack() {
				result = ProtocolImpl.getInstance().getParameterEntity();
			}
			
			@Override
			public void onFore() {
				// No response becomes code -1 with the localized network error text; a nonzero
				// retcode is forwarded with the server's message.
				if (result == null) {
					fireRequestFail(-1,
			                        HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
				} else if (result.getRetcode() != 0) {
					fireRequestFail(result.getRetcode(), result.getMessage());
				} else {
					// The token is cached before observers are notified, so success handlers
					// already see it.
					HealthApplication.mUserCache.setToken(result.getToken());
					fireRequestSucc(result);
				}
			}
		};
	}
	
	private void fireRequestFail(int errorCode, String msg) {
		List<ParameterObserver> tmpList = getObservers();
		for(ParameterObserver o : tmpList) {
			o.onGetParameterFail(errorCode, msg);
		}
	}
	
	private void fireRequestSucc(ParameterEntity result) {
		List<ParameterObserver> tmpList = getObservers();
		for(ParameterObserver o : tmpList) {
			o.onGetParameterSucc(result);
		}
	}

}
