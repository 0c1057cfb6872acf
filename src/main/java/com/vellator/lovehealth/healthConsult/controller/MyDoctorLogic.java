/*
 * Loads the user's doctors for an hmoID and reports the outcome to each registered
 * MyDoctorObserver. The BackForeTask's onBack step calls ProtocolImpl.getMyDoctorGroup with that
 * id and keeps the reply in the result field. The onFore step picks fireAskDoctorListFailed or
 * fireAskDoctorListSucc, which in this class call onGetMyDoctorFail and onGetMyDoctorSucc.
 */
package com.vellator.lovehealth.healthConsult.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.MyDoctorEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.observer.MyDoctorObserver;

public class MyDoctorLogic extends BaseLogic<MyDoctorObserver> {

    public static MyDoctorLogic getInstance() {
        return Singlton.getInstance(MyDoctorLogic.class);
    }

    /**
     * 获取我的医生列表
     */
    public void getMyDoctors(final String hmoID) {
        new BackForeTask(true) {
            // Shared between onBack, which writes it, and onFore, which reads it; null marks a
            // missing reply.
            MyDoctorEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getMyDoctorGroup(hmoID);
            }

            @Override
            public void onFore() {
                // A null reply becomes -1 plus the localized network error. A nonzero retcode is
                // forwarded with its message. Only retcode 0 reaches onGetMyDoctorSucc with the
                // full entity.
                if (result == null) {
                    fireAskDoctorListFailed(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                } else {
                    if (result.getRetcode() != 0) {
                        fireAskDoctorListFailed(result.getRetcode(), result.getMessage());
                    } else {
                        fireAskDoctorListSucc(result);
                    }
                }
            }
        };
    }

    /**
     * 通知获取我的医生失败
     *
     * @param errorCode
     * @param errorMsg
     */
    public void fireAskDoctorListFailed(int errorCode, String errorMsg) {
        // With an empty observer list, the failure goes unreported.
        for (MyDoctorObserver observer : getObservers()) {
            observer.onGetMyDoctorFail(errorCode, errorMsg);
        }
    }

    /**
     * 通知获取我的医生成功
     */
    public void fireAskDoctorListSucc(MyDoctorEntity entity) {
        for (MyDoctorObserver observer : getObservers()) {
            observer.onGetMyDoctorSucc(entity);
        }
    }
}
