/*
 * Callbacks that ServiceHallLogic invokes for load failure, load success, message arrival and
 * message read.
 */
package com.vellator.lovehealth.main.servicehall;

public interface ServiceHallObserver {
	void getServiceHallFail(int retCode, String message);
	
	void getServiceHallSuccess(ServiceHallEntity result);

	void receiveMsg();

	void msgReaded();
}
