/*
 * Callbacks for exception-log upload results: an error code with message, or a token and message.
 */
package com.vellator.lovehealth.setting.observer;

/**
 * 上传APP异常日志
 *
 */
public interface AppExceptionObserver {

	public abstract void upLoadFailed(int errorCode, String msg);

	public abstract void upLoadSuccess(String token, String message);
}
