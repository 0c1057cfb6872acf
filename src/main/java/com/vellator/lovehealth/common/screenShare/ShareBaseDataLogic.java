/*
 * Fetches share base data on a background task and reports the outcome to every registered
 * ShareBaseDataObserver. A null result fails with -1 and the network timeout text, a nonzero
 * retcode fails with the server's code and message, and anything else succeeds.
 */
package com.vellator.lovehealth.common.screenShare;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.ShareBaseDataEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;

@SuppressWarnings("unchecked")
public class ShareBaseDataLogic extends BaseLogic<ShareBaseDataObserver> {

	public static ShareBaseDataLogic getInstance() {
		return Singlton.getInstance(ShareBaseDataLogic.class);
	}

	/**
	 * 分享的json
	 */
	public void getShareBaseDataList() {

		// Each call starts its own task and overlapping calls are not merged, so observers may
		// receive one callback per call.
		new BackForeTask(true) {

			ShareBaseDataEntity result = null;

			@Override
			public void onFore() {
				if (result == null) {
					onGetShareBaseDataListFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
					// The early returns make each run of onFore deliver exactly one callback.
					return;
				}
				// 错误处理
				if (result.getRetcode() != 0) {
					onGetShareBaseDataListFail(result.getRetcode(), result.getMessage());
					return;
				}
				onGetShareBaseDataListSucc(result);
			}

			@Override
			public void onBack() {
				result = ProtocolImpl.getInstance().getShareBaseDataList();
			}
		};
	}

	private void onGetShareBaseDataListFail(int retCode, String message) {
		for (ShareBaseDataObserver observer : getObservers()) {
			observer.onGetShareBaseDataListFail(retCode, message);
		}
	}

	private void onGetShareBaseDataListSucc(ShareBaseDataEntity entity) {
		for (ShareBaseDataObserver observer : getObservers()) {
			observer.onGetShareBaseDataListSucc(entity);
		}
	}
}
