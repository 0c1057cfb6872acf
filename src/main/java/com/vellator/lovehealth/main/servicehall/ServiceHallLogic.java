/*
 * Singleton controller that loads the service hall home data and reports the outcome to the
 * registered ServiceHallObserver instances. The fetch runs in onBack of a BackForeTask, and onFore
 * reads the result field left behind to choose the fail or success callback. Two more fire methods
 * relay message-arrived and message-read events to the same observers.
 */
package com.vellator.lovehealth.main.servicehall;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.vellator.lovehealth.HealthApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.controller.BaseLogic;
import com.vellator.lovehealth.netwrok.ProtocolImpl;

import java.util.List;

public class ServiceHallLogic extends BaseLogic<ServiceHallObserver> {
	
	public static ServiceHallLogic getInstance() {
		return Singlton.getInstance(ServiceHallLogic.class);
	}
	
	/**
	 * 获取服务大厅首页数据
	 */
	public void getServiceHallData() {
		new BackForeTask(true) {
			// Shared between onBack and onFore; it stays null when the protocol call returns
			// nothing, which onFore reports as code -1 with the network timeout text.
			ServiceHallEntity result = null;

			@Override
			public void onBack() {
				result = ProtocolImpl.getInstance().getServiceHallData();
			}

			@Override
			public void onFore() {
				if (result == null) {
					fireGetServiceHallFail(
							-1,
							HealthApplication.getContext().getResources()
									.getString(R.string.str_network_timeout_msg));
				} else if (result.getRetcode() != 0) {
					fireGetServiceHallFail(result.getRetcode(),
							result.getMessage());
				} else {
					// The response token replaces the cached one only while a user is logged in.
					if(HealthApplication.mUserCache.isLogined()){
						HealthApplication.mUserCache.setToken(result.getToken());
					}
					if(result.getData()!=null){						
						fireGetServiceHallSuccess(result);
					}else{
						// A success code with no data payload still counts as a failure, with code
						// -2 and an empty message, so the success callback never receives a null
						// payload.
						fireGetServiceHallFail(-2, "");
					}
				}
			}
		};
	}
	
	public void fireReceiveMsg() {
		List<ServiceHallObserver> tmpList = getObservers();
		for (ServiceHallObserver o : tmpList) {
			o.receiveMsg();
		}
	}
	
	public void fireMsgReaded() {
		List<ServiceHallObserver> tmpList = getObservers();
		for (ServiceHallObserver o : tmpList) {
			o.msgReaded();
		}
	}
	
	private void fireGetServiceHallFail(int errorCode, String msg) {
		List<ServiceHallObserver> tmpList = getObservers();
		for (ServiceHallObserver o : tmpList) {
			o.getServiceHallFail(errorCode, msg);
		}
	}
	
	private void fireGetServiceHallSuccess(ServiceHallEntity result) {
		List<ServiceHallObserver> tmpList = getObservers();
		for (ServiceHallObserver o : tmpList) {
			o.getServiceHallSuccess(result);
		}
	}
	

}
