/*
 * Fetches one page of the activity list through ProtocolImpl and passes the outcome to every
 * observer that getObservers returns. getActList builds a BackForeTask: its onBack makes the
 * request and stores the reply in result, and its onFore reads result to choose the failure or
 * success path.
 */
package com.vellator.lovehealth.acts;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.ActEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.controller.BaseLogic;

import java.util.List;

/**
 * Loads the activity list page by page (ActivityList, newest first) and tells every registered
 * ActLogicObserver.
 */
public class ActListLogic extends BaseLogic<ActLogicObserver> {

    /** Rows asked for per page. */
    private static final int PAGE_SIZE = 10;

    public static ActListLogic getInstance() {
        return Singlton.getInstance(ActListLogic.class);
    }

    /** pageNo counts from 1. */
    public void getActList(final int pageNo) {
        new BackForeTask(true) {
            ActEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getActList(pageNo, PAGE_SIZE, true);
            }

            @Override
            public void onFore() {
                // A null result is reported as code -1 with the network-error text. A nonzero
                // retcode passes the server's own code and message on.
                if (result == null) {
                    fireRequestFailed(-1,
                            HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                } else if (result.getRetcode() != 0) {
                    fireRequestFailed(result.getRetcode(), result.getMessage());
                } else {
                    // The reply's token is stored before observers are told, so observers already
                    // find the new token in the user cache.
                    HealthApplication.mUserCache.setToken(result.getToken());
                    fireRequestSuccess(result);
                }
            }
        };
    }

    private void fireRequestSuccess(ActEntity result) {
        // Both fire methods loop over what getObservers returns and call each observer once with
        // the same arguments.
        List<ActLogicObserver> tmpList = getObservers();
        for (ActLogicObserver o : tmpList) {
            o.onRequestSuccess(result);
        }
    }

    private void fireRequestFailed(int errorCode, String msg) {
        List<ActLogicObserver> tmpList = getObservers();
        for (ActLogicObserver o : tmpList) {
            o.onRequestFailed(errorCode, msg);
        }
    }
}
