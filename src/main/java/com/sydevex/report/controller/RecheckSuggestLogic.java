/*
 * Sends two report-recheck requests, one asking for a recheck suggestion and one accepting a
 * recheck, and passes each outcome to all RecheckSuggestObservers. Both public methods follow one
 * pattern: a BackForeTask whose onBack calls ProtocolImpl and keeps the reply in a task field, and
 * whose onFore sorts that reply into failure or success. A null reply becomes code -1 with the
 * network-timeout string, and a nonzero retcode passes the server's code and message through. Each
 * request has its own fail and success notifiers, so observers can tell the two calls apart.
 */
package com.sydevex.report.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.RecheckSuggestEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.report.R;
import com.sydevex.report.observer.RecheckSuggestObserver;

public class RecheckSuggestLogic extends BaseLogic<RecheckSuggestObserver> {
    public static RecheckSuggestLogic getInstance() {
        return Singlton.getInstance(RecheckSuggestLogic.class);
    }

    /**
     * The three ids are final so the anonymous task can capture them, and they are forwarded to
     * ProtocolImpl unchanged.
     */
    public void onRecheckSuggest( final String rptId, final String rptType, final String childType) {
        new BackForeTask(true) {
            RecheckSuggestEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().onRecheckSuggest(rptId, rptType, childType);
            }

            @Override
            public void onFore() {
                if (result == null) {
                    recheckSuggestFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else if (result.getRetcode() != 0) {
                    recheckSuggestFail(result.getRetcode(), result.getMessage());
                } else {
                    // The reply's token replaces the cached one only while a user is logged in.
                    // With no login, success is still reported but the cache is left as it was.
                    if (HealthApplication.mUserCache.isLogined()) {
                        HealthApplication.mUserCache.setToken(result.getToken());
                    }
                    recheckSuggestSuccess(result);
                }
            }
        };

    }

    private void recheckSuggestFail(int code, String errorMsg) {
        for (RecheckSuggestObserver lob : getObservers()) {
            lob.OnRecheckSuggestFail(code, errorMsg);
        }
    }

    private void recheckSuggestSuccess(RecheckSuggestEntity entity) {
        for (RecheckSuggestObserver lob : getObservers()) {
            lob.OnRecheckSuggestSuccess(entity);
        }
    }

    /**
     * Works like onRecheckSuggest, but the reply is a plain BaseEntity and observers get the
     * OnAcceptRecheck callbacks.
     */
    public void onAcceptRecheck( final String rptId, final String rptType, final String childType) {
        new BackForeTask(true) {
            BaseEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().onAcceptRecheck(rptId, rptType, childType);
            }

            @Override
            public void onFore() {
                if (result == null) {
                    acceptRecheckFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else if (result.getRetcode() != 0) {
                    acceptRecheckFail(result.getRetcode(), result.getMessage());
                } else {
                    if (HealthApplication.mUserCache.isLogined()) {
                        HealthApplication.mUserCache.setToken(result.getToken());
                    }
                    acceptRecheckSuccess(result);
                }
            }
        };

    }

    /**
     * Every observer receives the same code and message, for example -1 plus the timeout text when
     * no reply came back.
     */
    private void acceptRecheckFail(int code, String errorMsg) {
        for (RecheckSuggestObserver lob : getObservers()) {
            lob.OnAcceptRecheckFail(code, errorMsg);
        }
    }

    private void acceptRecheckSuccess(BaseEntity entity) {
        for (RecheckSuggestObserver lob : getObservers()) {
            lob.OnAcceptRecheckSuccess(entity);
        }
    }

}
