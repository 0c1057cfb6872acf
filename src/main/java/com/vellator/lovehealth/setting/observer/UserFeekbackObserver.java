package com.vellator.lovehealth.setting.observer;

import com.sydevex.baseframework.entity.BaseEntity;

/**
 * Failure codes are -1 for no response; any other value is the server retcode.
 */
public interface UserFeekbackObserver {

	/**
	 * 反馈信息
	 * 
	 * @param result
	 */
	public void onGetUserFeekbackSucc(BaseEntity result);
	/**
	 * 反馈信息
	 * @param errorCode
	 * @param msg
	 */
	public void onGetUserFeekbackFail(int errorCode, String msg);

}
