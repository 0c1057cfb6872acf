/*
 * Callbacks for UserInfoLogic: a success and failure pair for fetching user info and another for
 * updating personal details. Failures carry a code and a message.
 */
package com.vellator.lovehealth.setting.observer;

import com.sydevex.baseframework.entity.UpdateMeEntity;
import com.sydevex.baseframework.entity.UserInfoEntity;

public interface UserInfoObserver {
	/**
	 * 获取用户信息
	 */
	public void onGetUserInfoSucc(UserInfoEntity result);

	public void onGetUserInfoFail(int errorCode, String msg);

	/**
	 * 设置个人信息
	 */
	public void onGetUpdateMeSucc(UpdateMeEntity result);

	public void onGetUpdateMeFail(int errorCode, String msg);

}
