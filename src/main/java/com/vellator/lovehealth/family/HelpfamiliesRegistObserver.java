package com.vellator.lovehealth.family;

/**
 * 
 * ClassName: HelpfamiliesRegistObserver
 * @Description: 监听注册的观察者
 */
public interface HelpfamiliesRegistObserver {
	/**
	 * 注册失败
	 * @param errorCode
	 * @param msg
	 */
	public void onHelpfamiliesRegistFailed(int errorCode, String msg);
	
	/**
	 * 注册成功
	 * @param token
	 * @param msg
	 */
	public void onHelpfamiliesRegistSuccess(String token, String msg);
}
