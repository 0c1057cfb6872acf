/*
 * Sends the user id and push channel id to the server on a background thread, then reports the
 * reply on the foreground side. The reply only goes to the log, with a timeout message substituted
 * when no reply came back.
 */
package com.vellator.lovehealth.push;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.util.CLog;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTask.observer.PlanDetailObserver;

public class BindingLogic extends BaseLogic<PlanDetailObserver> {

	/**
	 * One shared instance is obtained through Singlton.
	 */
	public static BindingLogic getInstance() {
		return Singlton.getInstance(BindingLogic.class);
	}

	public void onBind(final String channelId, final String userId) {
		new BackForeTask(true) {

			// Written in onBack and read in onFore, so it relies on onBack finishing first; it
			// stays null if the request returned nothing.
			BaseEntity entity = null;


			@Override
			public void onBack() {
				// Arguments go in the order userId, channelId, which is the reverse of onBind's
				// parameter order.
				entity = ProtocolImpl.getInstance().getBaiduBind(userId,channelId);
			}

			@Override
			public void onFore() {
				// A null reply is reported as code -1 with the network-timeout string; both other
				// branches pass the server's retcode and message as they are.
				if (null == entity) {
					fireBaiduBind(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
				} else if (entity.getRetcode() != 0) {
					fireBaiduBind(entity.getRetcode(), entity.getMessage());
				} else {
					fireBaiduBind(entity.getRetcode(), entity.getMessage());
				}
			}
		};
	}

	/**
	 * Only writes the message to the error log under a fixed tag.
	 */
	private void fireBaiduBind(int retCode, String msg){
		CLog.e("baidu bind", msg);
	}


}
