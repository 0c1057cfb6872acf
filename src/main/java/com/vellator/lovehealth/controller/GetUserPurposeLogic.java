/*
 * Fetches a user's purpose data, or the full purpose data, from ProtocolImpl on a background task
 * and reports the outcome to GetUserPurposeObservers in the task's foreground step. A null
 * response is reported as failure code -1 with a null message, and a nonzero retcode as a failure
 * carrying the server's code and message. A retcode of 0 is reported as success, after which the
 * response's token is stored in UserCache.
 */
package com.vellator.lovehealth.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.UserPurposeAllEntity;
import com.sydevex.baseframework.entity.UserPurposeEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.util.UserCache;
import com.vellator.lovehealth.controller.observer.GetUserPurposeObserver;

public class GetUserPurposeLogic extends BaseLogic<GetUserPurposeObserver> {

	public static GetUserPurposeLogic getInstance() {
		return Singlton.getInstance(GetUserPurposeLogic.class);
	}

	public void getUserPerpose(final String user_ID) {

		new BackForeTask(true) {
			UserPurposeEntity result = null;

			@Override
			public void onFore() {
				if (result == null) {
					fireGetUserPurposeFail(-1, null);
					return;
				}

				if (result.getRetcode() != 0) {
					fireGetUserPurposeFail(result.getRetcode(), result.getMessage());
				} else {
					fireGetUserPurposeSucc(result);
					// Observers are notified before the token is cached, so a UserCache read
					// inside the success callback still returns the token from before this
					// response.
					UserCache.getInstance().setToken(result.getToken());
				}
			}

			@Override
			public void onBack() {
				result = ProtocolImpl.getInstance().getUserPurpose(user_ID);
			}
		};
	}

	public void getUserPerposeAll() {

		new BackForeTask(true) {
			UserPurposeAllEntity result = null;

			@Override
			public void onFore() {
				if (result == null) {
					fireGetUserPurposeFail(-1, null);
					return;
				}

				if (result.getRetcode() != 0) {
					fireGetUserPurposeFail(result.getRetcode(), result.getMessage());
				} else {
					fireGetUserPurposeSucc(result);
					UserCache.getInstance().setToken(result.getToken());
				}
			}

			@Override
			public void onBack() {
				result = ProtocolImpl.getInstance().getUserPurposeAll();
			}
		};
	}

	private void fireGetUserPurposeFail(int errorCode, String errorMsg) {
		for (GetUserPurposeObserver observer : getObservers()) {
			observer.onGetUserPurposeFail(errorCode, errorMsg);
		}
	}

	private void fireGetUserPurposeSucc(UserPurposeEntity result) {
		for (GetUserPurposeObserver observer : getObservers()) {
			observer.onGetUserPurposeSucc(result);
		}
	}

	/**
	 * This overload is chosen by the entity's type and routes the full result to
	 * onGetUserPurposeAllSucc, while both fetches share the same failure callback.
	 */
	private void fireGetUserPurposeSucc(UserPurposeAllEntity result) {
		for (GetUserPurposeObserver observer : getObservers()) {
			observer.onGetUserPurposeAllSucc(result);
		}
	}
}
