/*
 * Shared singleton that runs two protocol requests, enrolment and detail loading, and reports each
 * outcome to every observer returned by getObservers. In each BackForeTask, onBack stores the
 * protocol result in a field that onFore then reads, so the dispatch relies on onFore running
 * after onBack. A null result is reported as code -1 with the network error string, and a nonzero
 * retcode is reported with the server's code and message. A zero retcode stores the returned token
 * in the user cache and then fires the success callback.
 */
package com.vellator.lovehealth.acts;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.controller.BaseLogic;
import com.vellator.lovehealth.entity.ActDetailEntity;
import com.vellator.lovehealth.entity.BaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;

import java.util.List;

public class ActDetailLogic extends BaseLogic<ActDetailLogicObserver> {

    public static ActDetailLogic getInstance() {
	// Everyone calling getInstance gets the same instance, so observers registered on it receive
	// the callbacks of requests started from anywhere.
	return Singlton.getInstance(ActDetailLogic.class);
    }

    public void enroll(final int actId, final String userName, final String mobile, final String cardId) {
	new BackForeTask(true) {
	    BaseEntity result = null;

	    @Override
	    public void onBack() {
		result = ProtocolImpl.getInstance().enroll(actId, userName, mobile, cardId);
	    }

	    @Override
	    public void onFore() {
		// A null result means no usable response, which is reported with -1 so that it differs
		// from any server retcode.
		if (result == null) {
		    fireEnrollFail(-1,
				    HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
		} else if (result.getRetcode() != 0) {
		    fireEnrollFail(result.getRetcode(), result.getMessage());
		} else {
		    // The token is stored before observers are notified, so their success handlers can
		    // already see the new token.
		    HealthApplication.mUserCache.setToken(result.getToken());			
		    fireEnrollSucc(result);
		}
	    }
	};
    }

    public void loadDetail(final int actId) {
	new BackForeTask(true) {
	    ActDetailEntity result = null;

	    @Override
	    public void onBack() {
		result = ProtocolImpl.getInstance().getActDetail(actId);
	    }

	    @Override
	    public void onFore() {
		if (result == null) {
		    fireLoadDetailFail(-1,
				    HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
		} else if (result.getRetcode() != 0) {
		    fireLoadDetailFail(result.getRetcode(), result.getMessage());
		} else {
		    HealthApplication.mUserCache.setToken(result.getToken());
		    fireLoadDetailSucc(result);
		}
	    }
	};
    }

    private void fireEnrollFail(int errorCode, String msg) {
	// Every registered observer receives the callback, in the order returned by getObservers.
	List<ActDetailLogicObserver> tmpList = getObservers();
	for (ActDetailLogicObserver o : tmpList) {
	    o.onEnrollFailed(errorCode, msg);
	}
    }

    private void fireEnrollSucc(BaseEntity result) {
	List<ActDetailLogicObserver> tmpList = getObservers();
	for (ActDetailLogicObserver o : tmpList) {
	    o.onEnrollSuccess(result);
	}
    }

    private void fireLoadDetailSucc(ActDetailEntity result) {
	List<ActDetailLogicObserver> tmpList = getObservers();
	for (ActDetailLogicObserver o : tmpList) {
	    o.onLoadDetailSuccess(result);
	}
    }

    private void fireLoadDetailFail(int errorCode, String msg) {
	List<ActDetailLogicObserver> tmpList = getObservers();
	for (ActDetailLogicObserver o : tmpList) {
	    o.onLoadDetailFailed(errorCode, msg);
	}
    }

}
