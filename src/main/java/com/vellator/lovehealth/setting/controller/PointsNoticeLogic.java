/*
 * Sends a points notice to the server and tells every PointsNoticeObserver how it went. Both
 * sendPointsNotice overloads run the same flow and differ only in whether a serviceid is passed to
 * ProtocolImpl. onBack stores the BaseEntity, and onFore reports either a failure with a code and
 * text, or a success with the token and message from the response.
 */
package com.vellator.lovehealth.setting.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.setting.observer.PointsNoticeObserver;

public class PointsNoticeLogic extends BaseLogic<PointsNoticeObserver> {

    public static PointsNoticeLogic getInstance() {
        return Singlton.getInstance(PointsNoticeLogic.class);
    }

    /**
     * businType and serviceid are final so the anonymous task can capture them.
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
                        // Success carries the response's token alongside its message, and
                        // observers receive them as two separate strings.
                        firePointsNoticeSucc(result.getToken(), result.getMessage());
                    }
                }
            }

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().sendPointsNotice(businType, serviceid);
            }
        };
    }

    /**
     * Same as the two-argument form, but calls the protocol overload without a serviceid.
     */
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
                        firePointsNoticeSucc(result.getToken(), result.getMessage());
                    }
                }
            }

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().sendPointsNotice(businType);
            }
        };
    }

    private void firePointsNoticeSucc(String token, String msg) {
        for (PointsNoticeObserver observer : getObservers()) {
            observer.onPointsNoticeSuccess(token, msg);
        }
    }

    /**
     * Receives -1 plus the localized network-error text when no response arrived, otherwise the
     * server's nonzero retcode and message.
     */
    private void firePointsNoticeFailed(int retCode, String msg) {
        for (PointsNoticeObserver observer : getObservers()) {
            observer.onPointsNoticeFailed(retCode, msg);
        }
    }
}
