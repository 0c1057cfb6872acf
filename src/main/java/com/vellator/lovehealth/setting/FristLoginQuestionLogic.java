/*
 * Sends the answers a user gives at first login (sex, age, height, bmi, bp, glu, au and a time
 * string) in a background task and reports the result to FristLoginQuestionObserver instances.
 * onBack passes the arguments unchanged and in order to ProtocolImpl.getFristLoginQuestion and
 * keeps the reply. onFore picks the failure or success broadcast from that reply.
 */
package com.vellator.lovehealth.setting;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.controller.BaseLogic;
import com.vellator.lovehealth.entity.BaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;

import java.util.List;

/**
 * 提交用户第一次登陆回答问题中的身高etc.信息
 * 
 */

public class FristLoginQuestionLogic extends BaseLogic<FristLoginQuestionObserver> {
	public static FristLoginQuestionLogic getInstance() {
		return Singlton.getInstance(FristLoginQuestionLogic.class);
	}

	public void getFristLoginQuestion(final int sex, final String age, 
			final int heigh,final int bmi,final int bp,
			final int glu,final int au,final String time) {
		new BackForeTask(true) {
			BaseEntity result = null;

			@Override
			public void onFore() {
				// A null reply is reported as -1 with the network-error string; a nonzero retcode
				// passes the server's code and message; retcode 0 hands the whole BaseEntity to
				// observers.
				if (result == null) {
					fireFristLoginQuestionFail(
							-1,
							HealthApplication.getContext().getResources()
									.getString(R.string.str_network_error_msg));
					return;
				}
				if (result.getRetcode() != 0) {
					fireFristLoginQuestionFail(result.getRetcode(),
							result.getMessage());
					return;
				}
				fireFristLoginQuestionSucc(result);
			}

			@Override
			public void onBack() {
				result = ProtocolImpl.getInstance().getFristLoginQuestion(
						sex,age,heigh,bmi, bp, glu,au,
						time);
			}
		};
	}

	/**
	 * Both fire helpers iterate the list from getObservers, calling each observer once per result.
	 */
	private void fireFristLoginQuestionSucc(BaseEntity result) {
		List<FristLoginQuestionObserver> tmpList = getObservers();
		for (FristLoginQuestionObserver o : tmpList) {

			o.onFristLoginQuestionSucc(result);
		}
	}

	private void fireFristLoginQuestionFail(int errorCode, String msg) {
		List<FristLoginQuestionObserver> tmpList = getObservers();
		for (FristLoginQuestionObserver o : tmpList) {

			o.onFristLoginQuestionFail(errorCode, msg);
		}
	}

}
