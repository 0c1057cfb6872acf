package com.vellator.lovehealth.setting;

import com.vellator.lovehealth.entity.LoginEntity;

public interface ForgetPWDObserver {
	public abstract void onGetThirdStepFail(int errorCode, String msg);
	public abstract void onGetThirdStepSucc(LoginEntity result);
}
