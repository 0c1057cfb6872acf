/*
 * Singleton that runs the login request off the main thread and reports the outcome to every
 * registered LoginLogicObserver. login calls ProtocolImpl in BackForeTask's onBack; onFore then
 * sorts the response. For success and retcode 87 it caches the token and user data in
 * HealthApplication.mUserCache before notifying observers.
 */
package com.vellator.lovehealth.setting.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.R;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.LoginEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.setting.observer.LoginLogicObserver;

import java.util.List;

/**
 * 登录逻辑
 */
public class LoginLogic extends BaseLogic<LoginLogicObserver>{

	/**
	 * Returns the shared instance, so LoginActivity's addObserver and login calls work on the same
	 * observer list.
	 */
	public static LoginLogic getInstance(){
		return Singlton.getInstance(LoginLogic.class);
	}
	
	public void login(final String loginName,final String password){
		
		new BackForeTask(true) {
			LoginEntity result = null;
			@Override
			public void onBack() {
				result = ProtocolImpl.getInstance().login(loginName, password);
			}

			@Override
			public void onFore() {
				// A null response is reported as code -1 with the network-timeout message and an
				// empty token.
				if(result==null) {
					fireLoginFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg), "");
				} else if(result.getRetcode()==87){
					HealthApplication.mUserCache.setToken(result.getToken());
					HealthApplication.mUserCache.update(result.getData());
					fireLoginFail(result.getRetcode(), result.getMessage(),result.getToken());
				}else if(result.getRetcode()!=0){
					fireLoginFail(result.getRetcode(), result.getMessage(),result.getToken());
				}else {
					HealthApplication.mUserCache.setToken(result.getToken());
					HealthApplication.mUserCache.update(result.getData());
					fireLoginSucc(result);
				}
			}
		};

	}
	
	private void fireLoginFail(int errorCode,String msg,String token){
		// Called from onFore; each observer is notified in list order.
		List<LoginLogicObserver> tmpList= getObservers();
		for(LoginLogicObserver o:tmpList){
			o.onLoginFailed(errorCode, msg,token);
		}
	}
	
	private void fireLoginSucc(LoginEntity result){
		List<LoginLogicObserver> tmpList= getObservers();
		for(LoginLogicObserver o:tmpList){
			o.onLoginSuccess(result);
		}
	}
}
