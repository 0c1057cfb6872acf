/*
 * Fetches one check report over the network and passes the outcome to every registered
 * CheckReportObserver. getCheckReportEntity builds a BackForeTask. Its onBack asks ProtocolImpl
 * for the entity and stores it in a task field, and its onFore reads that field and routes it to
 * fireRequestFail or fireRequestSucc, which loop over getObservers(). A retcode of 0 counts as
 * success, and only then is the token from the response copied into the shared user cache.
 */
package com.sydevex.report.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.CheckReportEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.report.R;
import com.sydevex.report.observer.CheckReportObserver;

public class CheckReportLogic extends BaseLogic<CheckReportObserver> {

    /**
     * Returns the instance Singlton holds for this class, so requests and observers meet only when
     * they go through this same instance.
     */
    public static CheckReportLogic getInstance() {
        return Singlton.getInstance(CheckReportLogic.class);
    }


    public void getCheckReportEntity(
            final int type,
            final int childType,
            final int typeFlag,
            final String reportId,
            final String hmoId
    ) {

        new BackForeTask(true) {
            // Stays null when the protocol call yields nothing, and onFore reports that as a
            // failure with code -1 and the localized network error text.
            CheckReportEntity entity = null;

            @Override
            public void onBack() {
                entity = ProtocolImpl.getInstance().getCheckReportEntity(
                        type,
                        childType,
                        typeFlag,
                        reportId,
                        hmoId
                );
            }

            @Override
            public void onFore() {
                if (entity == null) {
                    fireRequestFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                } else if (entity.getRetcode() != 0) {
                    fireRequestFail(entity.getRetcode(), entity.getMessage());
                } else {
                    // The token is saved before observers are told, so an observer that issues a
                    // follow-up request from its success callback already finds the refreshed
                    // token in the cache.
                    HealthApplication.mUserCache.setToken(entity.getToken());
                    fireRequestSucc(entity);
                }
            }
        };
    }

    private void fireRequestFail(int errorCode, String message) {
        for (CheckReportObserver o : getObservers()) {
            o.onGetCheckReportFail(errorCode, message);
        }
    }

    private void fireRequestSucc(CheckReportEntity entity) {
        for (CheckReportObserver o : getObservers()) {
            o.onGetCheckReportSucc(entity);
        }
    }
}
