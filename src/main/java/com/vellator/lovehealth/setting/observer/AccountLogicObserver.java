/*
 * Receives AccountLogic's password-change result: an error code and message, or the returned token
 * and message.
 */
package com.vellator.lovehealth.setting.observer;

/**
 * 账户相关 observer
 *
 */
public interface AccountLogicObserver {

	public abstract void onChangePswFailed(int errorCode, String msg);

	public abstract void onChangePswSuccess(String token, String message);
}
