/*
 * Sends the relative-registration request through a BackForeTask and reports the outcome to every
 * observer of the singleton. onBack stores the protocol's BaseEntity in the task's result field
 * and onFore reads it back, so which callback fires depends on what onBack assigned.
 */
package com.vellator.lovehealth.family;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.vellator.lovehealth.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;

import java.util.List;

/**
 * 
 * ClassName: HelpFamiliesRegistLogic
 * @Description: 为亲友注册账号的业务逻辑
 */
public class HelpFamiliesRegistLogic extends BaseLogic<HelpfamiliesRegistObserver>{
	public static HelpFamiliesRegistLogic getInstance(){
		return Singlton.getInstance(HelpFamiliesRegistLogic.class);
	}
	

	
	public void setFriendRegister(final String nickname, final String password,final String birth, 
			final String code ,final String realtName, final int sex,final int height) {
		new BackForeTask(true) {
			// Shared between onBack, which writes it, and onFore, which reads it.
			BaseEntity result = null;

			@Override
			public void onFore() {
				// A missing response is reported as failure code -1 with a null message.
				if (null == result) {
					fireRegistFail(-1, null);
				} else {
					// Only retcode 0 counts as success; any other code is passed on to observers
					// together with the server message.
					if (0 == result.getRetcode()) {
						fireRegistSuccess(result.getToken(), result.getMessage());
					} else {
						fireRegistFail(result.getRetcode(), result.getMessage());
					}
				}
			}

			@Override
			public void onBack() {
				result = ProtocolImpl.getInstance().getFriendRegister(nickname, password, birth, code, realtName, sex, height);
			}
		};
	}
	
	/**
	 * 通知观察者注册失败
	 * @param errorCode
	 * @param msg
	 */
	private void fireRegistFail(int errorCode, String msg) {
		// Each observer receives the same code and message.
		List<HelpfamiliesRegistObserver> tmpList = getObservers();
		for (HelpfamiliesRegistObserver o : tmpList) {
			o.onHelpfamiliesRegistFailed(errorCode, msg);
		}
	}
	
	
	/**
	 * 通知观察者注册成功
	 * @param token 
	 * @param msg
	 */
	private void fireRegistSuccess(String token, String msg) {
		List<HelpfamiliesRegistObserver> tmpList = getObservers();
		for (HelpfamiliesRegistObserver o : tmpList) {
			o.onHelpfamiliesRegistSuccess(token, msg);
		}
	}

}
