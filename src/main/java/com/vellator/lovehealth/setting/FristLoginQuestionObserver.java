/*
 * Receives FristLoginQuestionLogic's result: a failure code with its message, or the successful
 * reply entity.
 */
package com.vellator.lovehealth.setting;

import com.vellator.lovehealth.entity.BaseEntity;

/**
 * 提交用户第一次登陆回答问题中的身高etc.信息
 * 
 */
public interface FristLoginQuestionObserver {
	public abstract void onFristLoginQuestionFail(int errorCode, String msg);

	public abstract void onFristLoginQuestionSucc(BaseEntity result);
}
