/*
 * Loads the introduction data of a doctor work group for one service id and passes it to
 * DoctorGroupViewObserver instances on the shared singleton. getDoctorGroupView runs
 * ProtocolImpl.getDoctorGroupView in onBack of a BackForeTask. onFore routes a null response or a
 * nonzero retcode to onGetDoctorViewFail and retcode 0 to onGetDoctorViewSucc. Each fan-out method
 * calls the observer method of the same name.
 */
package com.vellator.lovehealth.healthConsult.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.DoctorGroupIntroduceEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.observer.DoctorGroupViewObserver;

/**
 * 查看医生工作组 数据
 */
public class DoctorGroupViewLogic extends BaseLogic<DoctorGroupViewObserver> {
    public static DoctorGroupViewLogic getInstance() {
        return Singlton.getInstance(DoctorGroupViewLogic.class);
    }

    /**
     * serviceId is sent as given; a null or empty id reaches the protocol unchanged.
     */
    public void getDoctorGroupView(final String serviceId) {
        new BackForeTask(true) {

            DoctorGroupIntroduceEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getDoctorGroupView(serviceId);
            }

            @Override
            public void onFore() {
                // -1 marks a response that never arrived, paired with the localized network-error
                // string; server errors keep their own code and message.
                if (result == null) {
                    onGetDoctorViewFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                } else if (result.getRetcode() != 0) {
                    onGetDoctorViewFail(result.getRetcode(), result.getMessage());
                } else {
                    onGetDoctorViewSucc(result);
                }

            }

        };
    }

    // 请求失败
    public void onGetDoctorViewFail(int errorCode, String errorMsg) {
        for (DoctorGroupViewObserver observer : this.getObservers()) {
            observer.onGetDoctorViewFail(errorCode, errorMsg);
        }
    }

    // 请求成功
    public void onGetDoctorViewSucc(DoctorGroupIntroduceEntity entity) {
        for (DoctorGroupViewObserver observer : this.getObservers()) {
            observer.onGetDoctorViewSucc(entity);
        }
    }
}
