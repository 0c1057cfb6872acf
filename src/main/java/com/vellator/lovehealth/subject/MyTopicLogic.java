/*
 * Runs topic-list requests on a BackForeTask and reports each outcome to every registered
 * MyTopicObserver. onBack fetches the page through ProtocolImpl into result, and onFore turns it
 * into one callback. A null result is reported as a network error with code -1. Retcode 0 is a
 * success, reported after the returned token is saved. Retcode 200 is a failure, reported after
 * the user is marked logged out. Any other retcode is a failure carrying the server's code and
 * message.
 */
package com.vellator.lovehealth.subject;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.controller.BaseLogic;
import com.vellator.lovehealth.entity.MyTopicEntity;
import com.sydevex.baseframework.network.ProtocolImpl;

import java.util.List;

/**
 * @描述：我的话题逻辑实现类
 */
public class MyTopicLogic extends BaseLogic<MyTopicObserver> {
	public static MyTopicLogic getInstance() {
		return Singlton.getInstance(MyTopicLogic.class);
	}
	
	public void getMyTopic(final int pagesize, final int pageno, final int type, final String orderby) {
		new BackForeTask(true) {
			MyTopicEntity result = null;

			@Override
			public void onFore() {
				if (result == null) {

					MyTopicLogic.this
							.fireGetMyTopicFail(-1,
									HealthApplication.getContext()
											.getResources()
											.getString(R.string.str_network_error_msg));

				} else if (result.getRetcode() == 0) {
					HealthApplication.mUserCache.setToken(result.getToken());
					MyTopicLogic.this.fireGetMyTopicSucc(result);
				} else if (result.getRetcode() == 200) {
					// token exception
					HealthApplication.mUserCache.setLogined(false);

					MyTopicLogic.this.fireGetMyTopicFail(
							result.getRetcode(),result.getMessage());
				} else {
					MyTopicLogic.this.fireGetMyTopicFail(result.getRetcode(), result.getMessage());
				}

			}

			@Override
			public void onBack() {
				result = ProtocolImpl.getInstance().getMyTopic(pagesize, pageno, type , orderby);				
			}

		};
	}
	
	private void fireGetMyTopicFail(int errorCode, String msg) {
	    	// Observers are notified in the order getObservers returns them, and each receives the
	    	// same code and message.
	    	List<MyTopicObserver> tmpList = getObservers();
			for (MyTopicObserver o : tmpList) {
				o.onGetMyTopicFailed(errorCode, msg);
			}
	}

	private void fireGetMyTopicSucc(MyTopicEntity result) {
	    	List<MyTopicObserver> tmpList = getObservers();
			for (MyTopicObserver o : tmpList) {
				o.onGetMyTopicSuccess(result);
			}
	}
	
}
