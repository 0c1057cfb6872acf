/*
 * Sends a points notice request for a business type, with or without a service id, and passes the
 * outcome to the registered PointsNoticeObserver list. Each call builds a BackForeTask whose
 * onBack stores the ProtocolImpl response in the task's own result field, and whose onFore reads
 * that field to pick a callback. A null response becomes failure code -1 with the network error
 * string. A nonzero retcode becomes a failure carrying that code and the server message. Retcode 0
 * becomes success with the token and message.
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

public class PointsNoticeLogic extends BaseLogic<PointsNoticeObserver> {

	public static PointsNoticeLogic getInstance() {
		return Singlton.getInstance(PointsNoticeLogic.class);
	}

	/**
	 * Matches the single-argument overload except that serviceid is also passed to the protocol
	 * call.
	 */
	public void sendPointsNotice(final int businType, final String serviceid) {
		new BackForeTask(true) {

			BaseEntity result = null;

			@Override
			public void onFore() {
				if (result == null) {
					firePointsNoticeFailed(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
				} else {
					if (result.getRetcode() != 0) {
						firePointsNoticeFailed(result.getRetcode(), result.getMessage());
					} else {
						firePointsNoticeSucc(result.getToken(),result.getMessage());
					}
				}
			}

			@Override
			public void onBack() {
				result = ProtocolImpl.getInstance().sendPointsNotice(businType,serviceid);
			}
		};
	}

	public void sendPointsNotice(final int businType) {
		new BackForeTask(true) {

			BaseEntity result = null;

			@Override
			public void onFore() {
				if (result == null) {
					firePointsNoticeFailed(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
				} else {
					if (result.getRetcode() != 0) {
						firePointsNoticeFailed(result.getRetcode(), result.getMessage());
					} else {
						firePointsNoticeSucc(result.getToken(),result.getMessage());
					}
				}
			}

			@Override
			public void onBack() {
				result = ProtocolImpl.getInstance().sendPointsNotice(businType);
			}
		};
	}
	
	/**
	 * Calls each observer from getObservers() in list order; with no observers registered, the
	 * outcome is simply dropped.
	 */
	private void firePointsNoticeSucc(String token, String msg) {
		List<PointsNoticeObserver> tmpList = getObservers();
		for (PointsNoticeObserver o : tmpList) {
			o.onPointsNoticeSuccess(token,msg);
		}
	}
	
	private void firePointsNoticeFailed(int errorCode, String msg) {
		List<PointsNoticeObserver> tmpList = getObservers();
		for (PointsNoticeObserver o : tmpList) {
			o.onPointsNoticeFailed(errorCode,msg);
		}
	}
	
}
