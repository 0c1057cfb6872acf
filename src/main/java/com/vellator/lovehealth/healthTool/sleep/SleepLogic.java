/*
 * Reads sleep records from the local database and deletes them locally or on the server. A server
 * delete calls ProtocolImpl.deleteSignRecord inside a BackForeTask and reports the outcome to
 * every registered SignLogicObserver through onSuccess or onFailed. It leaves the local database
 * alone, so observers remove the local row on success.
 */
package com.vellator.lovehealth.healthTool.sleep;

import android.content.Context;
import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.DeleteDataEntity;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.healthTool.SignLogicObserver;
import com.vellator.lovehealth.healthTool.TrendAndStaticLogic;

import java.util.List;

public class SleepLogic extends BaseLogic<SignLogicObserver> {

	private List<DownItem> mItems = null;

	/**
	 * Each call reads all "SLEEP" records again from DbOperator; the mItems field only keeps the
	 * last result.
	 */
	public List<DownItem> getItems() {
		mItems = DbOperator.getInstance().getAllByType("SLEEP");
		return mItems;
	}

	public DownItem getLatestRecord(Context context) { 
		return TrendAndStaticLogic.getInstance().getLastByType("SLEEP");
	}

	public static SleepLogic getInstance() {
		return Singlton.getInstance(SleepLogic.class);
	}

	public void deleteByServerId(String id) {		
		DbOperator.getInstance().deleteByServerId(id);
	}

	public void deleteByIdFromLocal(long id) {
		DbOperator.getInstance().deleteById(id);
	}

	public void deleteSignRecordFromServer(final String type, final long id, final String serverId) {

		// result is set in onBack and read in onFore, so the outcome below depends on onBack
		// having run first.
		new BackForeTask(true) {
			DeleteDataEntity result = null;

			@Override
			public void onBack() {				
				result = ProtocolImpl.getInstance().deleteSignRecord(type, id, serverId);
			}

			@Override
			public void onFore() {
				// A missing response is reported as reason -1 with a null message, a non-zero
				// retcode passes on the server's code and message, and retcode 0 is success
				// carrying the token.
				if (null == result) {
					fireDeleteSignRecordFail(-1, null);
				} else if (result.getRetcode() != 0) {
					fireDeleteSignRecordFail(result.getRetcode(), result.getMessage());
				} else {
					fireDeleteSignRecordSucc(result.getToken(), result.getMessage());
				}
			}

		};
	}

	private void fireDeleteSignRecordFail(int reason, String errMsg) {
		for (SignLogicObserver observer : super.getObservers()) {
			observer.onFailed(reason, errMsg);
		}
	}

	private void fireDeleteSignRecordSucc(String token, String msg) {
		for (SignLogicObserver observer : super.getObservers()) {
			observer.onSuccess(token, msg);
		}
	}

}
