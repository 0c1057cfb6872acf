package com.vellator.lovehealth.setting.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.setting.observer.AccountLogicObserver;

/**
 * Changes the user's password on a background task and notifies every registered
 * AccountLogicObserver of the outcome; instances come from the Singlton helper.
 */
public class AccountLogic extends BaseLogic<AccountLogicObserver>
{
	
	public static AccountLogic getInstance()
	{
		return Singlton.getInstance(AccountLogic.class);
	}
	
	public void changePassword(final String oldPassword, final String newPassword)
	{
		// onBack stores the server reply in the task's own result field, and onFore reads it
		// afterward, so the two phases share state only through that field.
		new BackForeTask(true){

			BaseEntity result = null;
			@Override
			public void onBack() {
				result = ProtocolImpl.getInstance().changePsw(oldPassword, newPassword);
			}

			@Override
			public void onFore() {
				// No reply gives code -1 with a null message, a nonzero retcode passes the
				// server's code and message, and retcode 0 alone counts as success and hands over
				// the new token.
				if(null == result){
					fireChangePswFail(-1, null);
				}else if(result.getRetcode() != 0){
					fireChangePswFail(result.getRetcode(), result.getMessage());
				}else{
					fireChangePswSucc(result.getToken(), result.getMessage());
				}
			}
			
		};
	}
	
	private void fireChangePswFail(int retCode, String failMsg)
	{
		for (AccountLogicObserver observer : getObservers()) {
			observer.onChangePswFailed(retCode, failMsg);
		}
	}
	
	private void fireChangePswSucc(String token, String msg){
		for (AccountLogicObserver observer : getObservers()) {
			observer.onChangePswSuccess(token, msg);
		}
		
	}
}
