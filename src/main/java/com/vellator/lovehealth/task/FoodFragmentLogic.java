/*
 * Fetches the food entity for one date on a background task and reports the outcome to every
 * registered FoodFragmentObserver. getData starts the task, onBack stores the protocol result in a
 * field, and onFore then reads that field to choose between the success and failure broadcasts.
 */
package com.vellator.lovehealth.task;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;

public class FoodFragmentLogic extends BaseLogic<FoodFragmentObserver> {
	
	public static FoodFragmentLogic getInstance() {
		return Singlton.getInstance(FoodFragmentLogic.class);
	}
	
	public void getData(final String time) {
		new BackForeTask(true) {
			private BaseEntity result = null;
			@Override
			public void onFore() {
				// The cached token is refreshed only for retcode 0, not for 17, although both are
				// reported as success below.
				if (result != null && result.getRetcode() == 0) {
					HealthApplication.mUserCache.setToken(result.getToken());
				}
				if (result == null) {
					// A null result is reported with code -1 and a null message, which
					// TodayFoodActivity's onFailed skips toasting.
					fireTaskFinishFail(-1, null);
				} else {
					// retcode 17 is handled as a success as well
					if (result.getRetcode() == 0 || result.getRetcode() == 17) {
						fireTaskFinishSucc(result.getToken(), result);
					} else {
						fireTaskFinishFail(result.getRetcode(), result.getMessage());
					}
				}
			}
			@Override
			public void onBack() {
				result = ProtocolImpl.getInstance().getTodayFoodEntity(time);
			}
		};
	}
	
	private void fireTaskFinishFail(int errCode, String info) {
        for (FoodFragmentObserver observer : getObservers()) {
        	observer.onFailed(errCode, info);
        }
    }
    
    private void fireTaskFinishSucc(String token, BaseEntity entity) {
        for (FoodFragmentObserver observer : getObservers()) {
        	observer.onSuccess(token, entity);
        }
    }
}
