/*
 * Loads one page of the doctor service time history and reports it to DoctorServiceHistoryObserver
 * instances on the shared singleton. The ProtocolImpl call runs in onBack of a BackForeTask, and
 * onFore picks the failure or success fan-out from the stored response. Failures carry -1 with the
 * network-error text when no response arrived, or the server's retcode and message otherwise.
 */
package com.vellator.lovehealth.healthConsult.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.DoctorServiceHistoryEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.observer.DoctorServiceHistoryObserver;

/**
 * 服务时间记录
 */
public class DoctorServiceHistoryLogic extends BaseLogic<DoctorServiceHistoryObserver> {

    public static DoctorServiceHistoryLogic getInstance() {
        return Singlton.getInstance(DoctorServiceHistoryLogic.class);
    }

    /**
     * Arguments arrive as (page, size) but are passed to ProtocolImpl.getDoctorServiceHistory as
     * (size, page). For page 2 with 20 items per page, the call is getDoctorServiceHistory(20, 2).
     */
    public void getDoctorServiceHistory(final int page, final int size) {
        new BackForeTask(true) {
            DoctorServiceHistoryEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getDoctorServiceHistory(size, page);
            }

            @Override
            public void onFore() {
                // A null result means onBack got no response; a nonzero retcode means the server
                // answered with an error.
                if (result == null) {
                    onGetDoctorServiceHistoryFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                } else if (result.getRetcode() != 0) {
                    onGetDoctorServiceHistoryFail(result.getRetcode(), result.getMessage());
                } else {
                    onGetDoctorServiceHistorySucc(result);
                }
            }
        };
    }

    public void onGetDoctorServiceHistorySucc(DoctorServiceHistoryEntity entity) {
        for (DoctorServiceHistoryObserver observer : getObservers()) {
            observer.onGetDoctorServiceHistorySucc(entity);
        }
    }

    public void onGetDoctorServiceHistoryFail(int failCode, String failMsg) {
        for (DoctorServiceHistoryObserver observer : getObservers()) {
            observer.onGetDoctorServiceHistoryFail(failCode, failMsg);
        }
    }
}
