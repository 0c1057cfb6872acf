package com.vellator.lovehealth.main;

import com.vellator.lovehealth.entity.MainEntity;

/**
 * 
 * 功能: 首页数据通知
 * 
 */
public interface HomePageObserver {

	
	/**
	 * 
	 * 功能：获取成功
	 * @param result
	 */
	void getHomePageSuccess(MainEntity result);

	/**
	 * 
	 * 功能：获取失败
	 * @param errorCode
	 * @param msg
	 */
	void getHomePageFailure(int errorCode, String msg);

}
