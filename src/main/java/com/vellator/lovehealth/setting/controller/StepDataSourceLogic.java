/*
 * Requests the step data source setting from the server and passes a usable response to each
 * StepDataSourceObserver. onBack stores the StepDataSourceEntity and onFore decides what to do
 * with it. A response with retcode 0 or 17 goes to observers as a success; every other outcome
 * goes to fireGetUpdateMeFail.
 */
package com.vellator.lovehealth.setting.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.StepDataSourceEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.setting.observer.StepDataSourceObserver;

public class StepDataSourceLogic extends BaseLogic<StepDataSourceObserver> {
	public static StepDataSourceLogic getInstance() {
		return Singlton.getInstance(StepDataSourceLogic.class);
	}

	public void requestStepDataSource() {
		new BackForeTask(true) {

			StepDataSourceEntity result = null;

			@Override
			public void onFore() {
				if (result == null) {
					fireGetUpdateMeFail(-1,
							HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
				} else {
					// retcode 17 is handled like success
					if (result.getRetcode() != 0 && result.getRetcode() != 17) {
						fireGetUpdateMeFail(result.getRetcode(), result.getMessage());
					} else {
						// With retcode 17, observers receive the entity exactly as returned, so
						// they should not assume getRetcode() is 0.
						fireGetUpdateMeSucc(result);
					}
				}
			}

			@Override
			public void onBack() {
				result = ProtocolImpl.getInstance().getStepDataSource();
			}
		};
	}

	private void fireGetUpdateMeSucc(StepDataSourceEntity result) {
		for (StepDataSourceObserver observer : getObservers()) {
			observer.onGetStepDataSourceSuccess(result);
		}
	}

	// Failures are not reported to observers.
	private void fireGetUpdateMeFail(final int retCode, final String msg) {}
}
