/*
 * Asks the server to delete one report and tells OnDeleteReportObserver instances the result.
 * getOnloadOkReport runs ProtocolImpl.getDeleteReport(nuuid) in the onBack of a BackForeTask. Its
 * onFore reports success only for a non-null BaseEntity with retcode 0.
 */
package com.sydevex.report.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.report.observer.OnDeleteReportObserver;

public class OnDeleteReportLogic extends BaseLogic<OnDeleteReportObserver> {
	public static OnDeleteReportLogic getInstance() {
		return Singlton.getInstance(OnDeleteReportLogic.class);
	}

	public void getOnloadOkReport(final String nuuid) {
		new BackForeTask(true) {
			BaseEntity baseEntity = null;

			@Override
			public void onFore() {
				if (baseEntity == null) {
					// A null response is passed on as code -1 with a null message, so
					// onDeleteFailed must accept a null errmsg.
					getOnloadOkReportFail(-1, null);
				} else if (baseEntity.getRetcode() != 0) {
					getOnloadOkReportFail(baseEntity.getRetcode(), baseEntity.getMessage());
				} else {
					getOnloadOkReportSucc(baseEntity);
				}
			}

			@Override
			public void onBack() {
				baseEntity = ProtocolImpl.getInstance().getDeleteReport(nuuid);
			}
		};
	}

	private void getOnloadOkReportFail(int reason, String errmsg) {
		for (OnDeleteReportObserver o : getObservers()) {
			o.onDeleteFailed(reason,errmsg);
		}
	}

	private void getOnloadOkReportSucc(BaseEntity entity) {
		for (OnDeleteReportObserver o : getObservers()) {
			o.onDeleteSuccess(entity);
		}
	}
}
