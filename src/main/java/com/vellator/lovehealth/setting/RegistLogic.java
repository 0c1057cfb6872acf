/*
 * Registers an account from nickname, password, token, code, age, sex and height, and passes the
 * outcome to the registered RegistLogicObserver list. The task's onBack stores the ProtocolImpl
 * response, and onFore reads it. A null response becomes code -1 with the network timeout string,
 * a nonzero retcode becomes a failure with the server message, and retcode 0 becomes success.
 */
package com.vellator.lovehealth.setting;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.vellator.lovehealth.HealthApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.controller.BaseLogic;
import com.vellator.lovehealth.entity.RegistEntity;
import com.vellator.lovehealth.netwrok.ProtocolImpl;

import java.util.List;

public class RegistLogic extends BaseLogic<RegistLogicObserver> {

	public static RegistLogic getInstance() {
		return Singlton.getInstance(RegistLogic.class);
	}

	public RegistLogic() {
	}

	public void regist(final String nickname, final String password,final String token, final String code,final String age,final int sex,final String height) {
		new BackForeTask(true) {

			RegistEntity result = null;

			@Override
			public void onBack() {
				result = ProtocolImpl.getInstance().regist(nickname, password, token,code,age,sex,height);
			}

			@Override
			public void onFore() {
				if (result == null) {
					fireRegistFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
				} else if (result.getRetcode() != 0) {
					fireRegistFail(result.getRetcode(), result.getMessage());
				} else {
					fireRegistSucc(result);
				}
			}
		};
	}

	private void fireRegistFail(int errorCode, String msg) {
		List<RegistLogicObserver> tmpList = getObservers();
		for (RegistLogicObserver o : tmpList) {
			o.onRegistFailed(errorCode, msg);
		}
	}

	/**
	 * Observers get the whole RegistEntity reference, so every field the server returned on
	 * success reaches them.
	 */
	private void fireRegistSucc(RegistEntity registEntity) {
		List<RegistLogicObserver> tmpList = getObservers();
		for (RegistLogicObserver o : tmpList) {
			o.onRegistSuccess(registEntity);
		}
	}
}
