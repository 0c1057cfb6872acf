/*
 * Callbacks that MyTopicLogic invokes once per request, with either a failure code and message or
 * the result.
 */
package com.vellator.lovehealth.subject;

import com.vellator.lovehealth.entity.MyTopicEntity;

/**
 * @描述：我的话题接口
 */
public interface MyTopicObserver {
	void onGetMyTopicFailed(int errorCode, String msg);
	
	void onGetMyTopicSuccess(MyTopicEntity result);
}
