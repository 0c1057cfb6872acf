/*
 * Receives ParameterLogic outcomes: the entity on success, or an error code and message on
 * failure.
 */
package com.vellator.lovehealth.main;

import com.vellator.lovehealth.entity.ParameterEntity;

public interface ParameterObserver {
	
	public void onGetParameterSucc(ParameterEntity result);
	
	public void onGetParameterFail(int errorCode, String msg);
	
}
