/*
 * Sends a reminder to the doctor for one consultId and reports the reply to each registered
 * RemindDoctorObserver. remindDoctor only constructs a BackForeTask. Its onBack step calls
 * ProtocolImpl.remindDoctor and stores the reply in the result field. Its onFore step calls
 * fireRemindDoctorListFailed or fireRemindDoctorListSucc, which forward to each observer's failed
 * or succ callback.
 */
package com.vellator.lovehealth.healthConsult.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.observer.RemindDoctorObserver;

public class RemindDoctorLogic extends BaseLogic<RemindDoctorObserver> {

    public static RemindDoctorLogic getInstance() {
        return Singlton.getInstance(RemindDoctorLogic.class);
    }

    /**
     * 提醒医生服务
     */
    public void remindDoctor(final String consultId) {
        new BackForeTask(true) {
            // The reply is a plain BaseEntity, so a successful reminder delivers just that entity,
            // with its retcode and message.
            BaseEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().remindDoctor(consultId);
            }

            @Override
            public void onFore() {
                // A null reply maps to -1 with the localized network error. A nonzero retcode is
                // forwarded with the server message. Retcode 0 is the only success case.
                if (result == null) {
                    fireRemindDoctorListFailed(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                } else {
                    if (result.getRetcode() != 0) {
                        fireRemindDoctorListFailed(result.getRetcode(), result.getMessage());
                    } else {
                        fireRemindDoctorListSucc(result);
                    }
                }
            }
        };
    }

    /**
     * 通知提醒医生服务失败
     *
     * @param errorCode
     * @param errorMsg
     */
    public void fireRemindDoctorListFailed(int errorCode, String errorMsg) {
        // One callback per observer; an empty observer list means the failure is not seen.
        for (RemindDoctorObserver observer : getObservers()) {
            observer.onGetRemindDoctorObserverFailed(errorCode, errorMsg);
        }
    }

    /**
     * 通知提醒医生服务成功
     */
    public void fireRemindDoctorListSucc(BaseEntity mRemindDoctorEntity) {
        for (RemindDoctorObserver observer : getObservers()) {
            observer.onGetRemindDoctorObserverSucc(mRemindDoctorEntity);
        }
    }

}
