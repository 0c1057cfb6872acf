package com.vellator.lovehealth.main.observer;

/**
 * 
 * 功能: 完整健康数据文件通知
 * 
 */
public interface FullHealthDataObserver {

	
	/**
	 * 
	 * 功能：获取成功
	 * @param lastTime
	 * @param url
	 */
	void onGetFullHealthDataFileSuccess(long lastTime,String url);

	/**
	 * 
	 * 功能：获取失败
	 * @param errorCode
	 * @param msg
	 */
	void onGetFullHealthDataFileFailure(int errorCode, String msg);

}
