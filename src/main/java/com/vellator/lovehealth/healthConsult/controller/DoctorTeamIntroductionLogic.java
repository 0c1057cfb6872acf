/*
 * Fetches the doctor team introduction for one id and tells every registered
 * DoctorTeamIntroductionObserver how it went. getDoctorTeamIntroductionList builds a BackForeTask.
 * Its onBack step stores the ProtocolImpl reply in the task's own result field. Its onFore step
 * reads that field and calls one of the two fire methods. The fire methods are public, so other
 * code can also push a result or an error straight to the observers.
 */
package com.vellator.lovehealth.healthConsult.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.DoctorTeamIntroductionEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.observer.DoctorTeamIntroductionObserver;

public class DoctorTeamIntroductionLogic extends BaseLogic<DoctorTeamIntroductionObserver> {

    public static DoctorTeamIntroductionLogic getInstance() {
        return Singlton.getInstance(DoctorTeamIntroductionLogic.class);
    }

    /**
     * 获取医生团队介绍列表
     */
    public void getDoctorTeamIntroductionList(final String mId) {
        new BackForeTask(true) {
            // Carries the reply from onBack to onFore. It stays null when the protocol call
            // returns null, and onFore treats that as a failure.
            DoctorTeamIntroductionEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getDoctorTeamIntroductionList(mId);
            }

            @Override
            public void onFore() {
                // There are three outcomes. A null reply sends code -1 with the localized network
                // error text. A nonzero retcode, say 3, is forwarded as 3 with the server message.
                // Only retcode 0 hands the whole entity to the success callback.
                if (result == null) {
                    fireDoctorTeamIntroductionListFailed(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                } else {
                    if (result.getRetcode() != 0) {
                        fireDoctorTeamIntroductionListFailed(result.getRetcode(), result.getMessage());
                    } else {
                        fireDoctorTeamIntroductionListSucc(result);
                    }
                }
            }
        };
    }

    /**
     * 通知获取医生团队介绍失败
     *
     * @param errorCode
     * @param errorMsg
     */
    public void fireDoctorTeamIntroductionListFailed(int errorCode, String errorMsg) {
        // Observers are called in the order getObservers yields them; with none registered, the
        // outcome is dropped.
        for (DoctorTeamIntroductionObserver observer : getObservers()) {
            observer.onGetDoctorTeamIntroductionFailed(errorCode, errorMsg);
        }
    }

    /**
     * 通知获取医生团队介绍成功
     */
    public void fireDoctorTeamIntroductionListSucc(DoctorTeamIntroductionEntity entity) {
        for (DoctorTeamIntroductionObserver observer : getObservers()) {
            observer.onGetDoctorTeamIntroductionSucc(entity);
        }
    }
}
