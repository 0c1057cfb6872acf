/*
 * Submits the new password with the token from code verification as a background request, then
 * tells every ForgetPWDObserver the outcome. GetThirdStep's onBack stores the LoginEntity returned
 * by ProtocolImpl.getResetPas, and onFore turns it into one of two broadcasts.
 */
package com.vellator.lovehealth.setting;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.vellator.lovehealth.HealthApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.controller.BaseLogic;
import com.vellator.lovehealth.entity.LoginEntity;
import com.vellator.lovehealth.netwrok.ProtocolImpl;

import java.util.List;

public class ForgetPWDLogic extends BaseLogic<ForgetPWDObserver> {

	public static ForgetPWDLogic getInstance() {
		return Singlton.getInstance(ForgetPWDLogic.class);
	}
	public void GetThirdStep(final String password,final String token) {
		new BackForeTask(true) {
			LoginEntity result = null;
			@Override
			public void onFore() {
				// A null reply becomes code -1 with the app's network-error string, so observers
				// get a message to show.
				if (result == null) {
					fireGetThirdStepFail(
							-1,
							HealthApplication
									.getContext()
									.getResources()
									.getString(
											R.string.str_network_error_msg));
					return;
				}
				// A nonzero retcode forwards the server's code and message; on 0 the whole
				// LoginEntity goes to observers, which read the token and user data from it.
				if (result.getRetcode() != 0) {
					fireGetThirdStepFail(result.getRetcode(),
							result.getMessage());
					return;
				}
				fireGetThirdStepSucc(
						result);
			}
			@Override
			public void onBack() {
				result = ProtocolImpl.getInstance()
						.getResetPas(password,token);
			}
		};
	}
	public void fireGetThirdStepFail(int errorCode, String msg) {
		List<ForgetPWDObserver> tmpList = getObservers();
		for (ForgetPWDObserver o : tmpList) {
			o.onGetThirdStepFail(errorCode, msg);
		}
	}

	public void fireGetThirdStepSucc(LoginEntity result) {
		List<ForgetPWDObserver> tmpList = getObservers();
		for (ForgetPWDObserver o : tmpList) {
			o.onGetThirdStepSucc(result);
		}
	}
}
