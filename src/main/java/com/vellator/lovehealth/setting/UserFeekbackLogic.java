/*
 * Submits user feedback (content, contact info and a numeric type) through the protocol layer and
 * notifies every registered UserFeekbackObserver of the result. The task's onBack fills result and
 * onFore branches on it: no response reports code -1 with the network-error string, a nonzero
 * retcode forwards the server's code and message, and retcode 0 hands the whole entity to the
 * success callback.
 */
package com.vellator.lovehealth.setting;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.vellator.lovehealth.HealthApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.controller.BaseLogic;
import com.vellator.lovehealth.entity.BaseEntity;
import com.vellator.lovehealth.netwrok.ProtocolImpl;

import java.util.List;

public class UserFeekbackLogic extends BaseLogic<UserFeekbackObserver> {

	
	public static UserFeekbackLogic getInstance(){
		return Singlton.getInstance(UserFeekbackLogic.class);
	}
	/**
	 * 反馈信息
	 */
	public void getUserFeekback(final String content,final String contactinfo,final int feedtype) {
		new BackForeTask(true) {
			BaseEntity result = null;
			@Override
			public void onFore() {
		         if (result== null) {
					fireGetUserFeekbackFail(-1, HealthApplication.getContext()
							.getResources()
							.getString(R.string.str_network_error_msg));
				} else {
					if (result.getRetcode() != 0) {
						fireGetUserFeekbackFail(result.getRetcode(),
								result.getMessage());
					} else {
						fireGetUserFeekbackSucc(result);
					}
				}
			}

			@Override
			public void onBack() {
				result = ProtocolImpl.getInstance()
						.getUserFeekback(content,contactinfo,feedtype);
			}
		};
	}
	/**
	 * 反馈信息
	 */
	private void fireGetUserFeekbackSucc(BaseEntity result) {
		// Observers are called one at a time, in the order getObservers returns them.
		List<UserFeekbackObserver> tmpList = getObservers();
		for (UserFeekbackObserver o:tmpList) {
			o.onGetUserFeekbackSucc(result);
		}
	}

	private void fireGetUserFeekbackFail(int errorCode,String msg) {
		List<UserFeekbackObserver> tmpList = getObservers();
		for (UserFeekbackObserver o:tmpList) {
			o.onGetUserFeekbackFail(errorCode,msg);
		}
		
	}
}
