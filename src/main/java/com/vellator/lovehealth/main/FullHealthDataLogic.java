/*
 * Singleton that loads the full health data file info and notifies FullHealthDataObserver
 * listeners. getFullHealthDataFile runs the ProtocolImpl request in a BackForeTask background
 * step, then in the foreground step maps the result to one callback for each registered observer.
 */
package com.vellator.lovehealth.main;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.vellator.lovehealth.HealthApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.controller.BaseLogic;
import com.vellator.lovehealth.entity.BodySignEntity;
import com.vellator.lovehealth.netwrok.ProtocolImpl;

import java.util.List;

public class FullHealthDataLogic extends BaseLogic<FullHealthDataObserver> {
			
	public static FullHealthDataLogic getInstance() {
		return Singlton.getInstance(FullHealthDataLogic.class);
	}
	
	public void getFullHealthDataFile(){
		new BackForeTask(true) {
			// Written in onBack and read in onFore, which the task runs after the background step.
			BodySignEntity result = null;
			@Override
			public void onBack() {
				result = ProtocolImpl.getInstance().getFullHealthData();
			}

			@Override
			public void onFore() {
				// A null result means no reply and is reported as -1 with the network-timeout
				// text; a nonzero retcode passes the server's code and message.
				if (result == null) {
					fireGetFullHealthDataFileFail(-1,
							HealthApplication.getContext().getResources()
							.getString(R.string.str_network_timeout_msg));
				} else if (result.getRetcode() != 0) {
					fireGetFullHealthDataFileFail(result.getRetcode(), result.getMessage());

				} else {
					// On success the token is stored only when a user is logged in; missing data
					// is then reported as failure -2 with an empty message.
					if(HealthApplication.mUserCache.isLogined())
						HealthApplication.mUserCache.setToken(result.getToken());
					if(result.getData()!=null)
						fireGetFullHealthDataFileSuccess(result.getData().getLasttime(), result.getData().getUrl());
					else
						fireGetFullHealthDataFileFail(-2,"");	
				}
			}
		};
	}

	/**
	 * 
	 * 功能：失败回调
	 * @param errorCode
	 * @param msg
	 */
	private void fireGetFullHealthDataFileFail(int errorCode,String msg) {
		// Every observer from getObservers receives the same code and message, in list order.
		List<FullHealthDataObserver> tmpList = getObservers();
		for (FullHealthDataObserver o : tmpList) {
			o.onGetFullHealthDataFileFailure(errorCode,msg);
		}
	}

	/**
	 * 
	 * 功能：成功回调
	 * @param lastTime
	 * @param url
	 */
	private void fireGetFullHealthDataFileSuccess(long lastTime,String url) {
		List<FullHealthDataObserver> tmpList = getObservers();
		for (FullHealthDataObserver o : tmpList) {
			o.onGetFullHealthDataFileSuccess(lastTime,url);
		}
	}

}
