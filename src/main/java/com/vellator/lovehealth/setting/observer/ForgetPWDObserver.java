/*
 * Receives ForgetPWDLogic's password-reset result: an error code and message, or the full
 * LoginEntity.
 */
package com.vellator.lovehealth.setting.observer;

import com.sydevex.baseframework.entity.LoginEntity;

public interface ForgetPWDObserver {
	public abstract void onGetThirdStepFail(int errorCode, String msg);
	public abstract void onGetThirdStepSucc(LoginEntity result);
}
