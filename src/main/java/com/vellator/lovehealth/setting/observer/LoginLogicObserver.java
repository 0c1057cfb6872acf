/*
 * Callbacks through which LoginLogic reports either a successful login entity or a failure code,
 * message and token.
 */
package com.vellator.lovehealth.setting.observer;

import com.sydevex.baseframework.entity.LoginEntity;

/**
 * 登录逻辑监听
 */

public interface LoginLogicObserver {
	public void onLoginSuccess(LoginEntity loginEntity);
	public void onLoginFailed(int errorCode,String msg,String token);
}
