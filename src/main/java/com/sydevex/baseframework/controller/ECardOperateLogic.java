/*
 * Runs an e-card operation request through ProtocolImpl in a BackForeTask and reports the outcome
 * to every registered ECardOperateObserver. It also configures a PFPassGuardEdit password field.
 * onBack stores the response and onFore reads it. A null response becomes a failure with code -1
 * and the timeout message, and a nonzero retcode becomes a failure carrying the server's code and
 * message. Retcode 0 first updates the cached user token and then notifies observers of success.
 * The password-field setup does not depend on the request and touches only the given widget and
 * activity.
 */
package com.sydevex.baseframework.controller;

import android.app.Activity;
import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import cn.pf.passguard.PFPassGuardEdit;
import cn.pf.passguard.PFdoAction;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.R;
import com.sydevex.baseframework.entity.ECardOperateEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.observer.ECardOperateObserver;

public class ECardOperateLogic extends BaseLogic<ECardOperateObserver>{

	/**
	 * Returns the instance Singlton hands out for this class, which is where callers register the
	 * observers that receive eCardOperate results.
	 */
	public static ECardOperateLogic getInstance() {
		return Singlton.getInstance(ECardOperateLogic.class);
	}

	/**
	 * All six arguments go to ProtocolImpl unchanged. The outcome reaches callers only through the
	 * observer callbacks, never as a return value.
	 */
	public void eCardOperate(final String thirdParty, final int operateType, final String eCardNum, final String secret, final String amount, final String transId) {
		new BackForeTask(true){
			ECardOperateEntity result = null;
			@Override
			public void onBack() {
				result = ProtocolImpl.getInstance().eCardOperate(thirdParty,
						operateType, eCardNum, secret, amount, transId);
			}

			@Override
			public void onFore() {
				// A null result gets code -1 and the localized timeout string in place of a server
				// message.
				if(result == null){
					onECardOperateFail(-1, HealthApplication.getContext()
							.getResources().getString(R.string.str_network_timeout_msg));
				} else if(result.getRetcode() != 0){//操控失败
					onECardOperateFail(result.getRetcode(), result.getMessage());
				} else {// 操控成功，获取数据
					onECardOperateSucc(result);
				}
			}
		};
	}
	
	private void onECardOperateFail(int retCode, String message) {
		for(ECardOperateObserver ob : getObservers()) {
			ob.onECardOperateFail(retCode, message);
		}
	}
	
	private void onECardOperateSucc(ECardOperateEntity result) {
		// The token is written to mUserCache before the observer loop, so observers already read
		// the new token when their success callback runs.
		HealthApplication.mUserCache.setToken(result.getToken());
		for(ECardOperateObserver ob : getObservers()) {
			ob.onECardOperateSucc(result);
		}
		
	}
	
	/**
	 * Same setup with isEncrypt defaulting to true.
	 */
	public void initPassGuard(Activity context, PFPassGuardEdit pfPassGuardEdit){
		initPassGuard(context, pfPassGuardEdit, true);
	}
	
	/**
	 * Sets the static license and the screenshot guard on the activity, then applies each field
	 * option. initPassGuardKeyBoard comes last, after every option has been set.
	 */
	public void initPassGuard(Activity context, PFPassGuardEdit pfPassGuardEdit, boolean isEncrypt){
		PFPassGuardEdit.setLicense(HealthApplication.getPufaLicence());
		// 设置为FLAG_SECURE模式，防截屏
		PFPassGuardEdit.antiScreenShot(context);
		
		// 设置clientID
	        pfPassGuardEdit.setClientId("X-SPDB-Client-ID", "YOUR_CLIENT_ID", "https://api.spdb.com.cn", "1");
		// 设置是否加密
		pfPassGuardEdit.setEncrypt(isEncrypt);
		
		// 设置最大长度
		pfPassGuardEdit.setMaxLength(6);
		
		pfPassGuardEdit.setButtonPress(false);
		
		// 设置乱序
		pfPassGuardEdit.setReorder(PFPassGuardEdit.KEY_NONE_CHAOS); 
		
		// 设置输入规则
		pfPassGuardEdit.setInputRegex("[a-zA-Z0-9@_\\.]{1,7}");	
		
		// 设置输入匹配规则
		pfPassGuardEdit.setMatchRegex("[a-zA-Z0-9@_\\.]{1,7}");
		
		// 禁止复制粘贴
		pfPassGuardEdit.setClip(false);

		pfPassGuardEdit.useNumberPad(true);
		
		// One action instance is registered for both the keyboard-hide and keyboard-show events.
		PFdoAction action = new PFdoAction() {				
			@Override
			public void doActionFunction() {								
                    
			}
		};
		// 设置软键盘隐藏的动作
		pfPassGuardEdit.setKeyBoardHideAction(action);
		// 设置软键盘出现的动作
		pfPassGuardEdit.setKeyBoardShowAction(action);
		
		// 初始化键盘类型
		pfPassGuardEdit.initPassGuardKeyBoard();
	}

}
