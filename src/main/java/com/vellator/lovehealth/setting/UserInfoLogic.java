/*
 * Runs two profile requests, an update of the user's personal details and a fetch of the user's
 * info, and reports each to every registered UserInfoObserver. Both use the same task shape.
 * onBack stores the protocol response, and onFore maps a null response to code -1 with the
 * network-error string, a nonzero retcode to the server's code and message, and retcode 0 to the
 * matching success callback. The fetch also writes the returned token into the application's user
 * cache.
 */
package com.vellator.lovehealth.setting;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.vellator.lovehealth.HealthApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.controller.BaseLogic;
import com.vellator.lovehealth.entity.UpdateMeEntity;
import com.vellator.lovehealth.netwrok.ProtocolImpl;

import java.util.List;

public class UserInfoLogic extends BaseLogic<UserInfoObserver> {
	public static UserInfoLogic getInstance() {
		return Singlton.getInstance(UserInfoLogic.class);
	}

	/**
	 * 设置个人信息
	 */
	public void getUpdateMe(final String nick,final String name, final int sex,
			final String birth, final int height,final Integer cardtype,
			final String cardid,final String mobile, final String email,final String personId, final String[] image,
			 final String relationName) {
		new BackForeTask(true) {
			UpdateMeEntity result = null;

			@Override
			public void onFore() {
		         if (result == null) {
					fireGetUpdateMeFail(-1, HealthApplication.getContext()
							.getResources()
							.getString(R.string.str_network_error_msg));
				} else {
					if (result.getRetcode() != 0) {
						fireGetUpdateMeFail(result.getRetcode(),
								result.getMessage());
					} else {
						fireGetUpdateMeSucc(result);
					}
				}
			}

			@Override
			public void onBack() {
				// All twelve arguments are forwarded unchanged, in the order received, including a
				// null cardtype, since it is a boxed Integer.
				result = ProtocolImpl.getInstance()
						.getgetUerInfo(nick,name, sex, birth, height,cardtype,cardid,mobile, email, personId,image, relationName);
			}
		};
	}

	/**
	 * 设置个人信息
	 */
	private void fireGetUpdateMeSucc(UpdateMeEntity result) {
		List<UserInfoObserver> tmpList = getObservers();
		for (UserInfoObserver o : tmpList) {
			o.onGetUpdateMeSucc(result);
		}
	}

	/**
	 * Failure fan-out shared by network errors and nonzero retcodes of the update request.
	 */
	private void fireGetUpdateMeFail(int errorCode, String msg) {
		List<UserInfoObserver> tmpList = getObservers();
		for (UserInfoObserver o : tmpList) {
			o.onGetUpdateMeFail(errorCode, msg);
		}

	}

	/**
	 * 获取用户信息 Function: getUserInfo
	 */
	public void getUserInfo() {
		new BackForeTask(true) {
			UserInfoEntity result = null;

			@Override
			public void onFore() {
				if (result == null) {
					fireGetUserInfoFail(-1, HealthApplication.getContext()
							.getResources()
							.getString(R.string.str_network_error_msg));
				} else {
					if (result.getRetcode() != 0) {
						fireGetUserInfoFail(result.getRetcode(),
								result.getMessage());
					} else {
						fireGetUserInfoSucc(result);
						// The token is stored only after the observers have run, so an observer
						// reading the cache inside onGetUserInfoSucc still sees whatever was
						// cached before; failures leave the cache unchanged.
						HealthApplication.mUserCache.setToken(result.getToken());
					}
				}
			}

			@Override
			public void onBack() {
				result = ProtocolImpl.getInstance()
						.getUserInfoEntity();
			}
		};
	}

	/**
	 * 获取用户信息
	 */
	private void fireGetUserInfoSucc(UserInfoEntity result) {
		List<UserInfoObserver> tmpList = getObservers();
		for (UserInfoObserver o : tmpList) {
			o.onGetUserInfoSucc(result);
		}
	}

	private void fireGetUserInfoFail(int errorCode, String msg) {
		List<UserInfoObserver> tmpList = getObservers();
		for (UserInfoObserver o : tmpList) {
			o.onGetUserInfoFail(errorCode, msg);
		}

	}
}
