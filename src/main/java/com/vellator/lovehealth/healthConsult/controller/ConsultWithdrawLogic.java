/*
 * Withdraws a consultation message, identified by a question id and a delete id, and reports the
 * outcome to every ConsultWithdrawObserver on the shared singleton. The ProtocolImpl request runs
 * in onBack of a BackForeTask. onFore turns a null response into code -1 with the network-error
 * string, forwards a nonzero retcode with the server message, and passes the entity on when
 * retcode is 0.
 */
package com.vellator.lovehealth.healthConsult.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.observer.ConsultWithdrawObserver;

public class ConsultWithdrawLogic extends BaseLogic<ConsultWithdrawObserver> {
    public static ConsultWithdrawLogic getInstance() {
        return Singlton.getInstance(ConsultWithdrawLogic.class);
    }

    /**
     * Both ids are longs passed straight to ProtocolImpl.consultWithdraw, with no validation
     * before the request.
     */
    public void consultWithdraw(final long questionId, final long deleteId) {
        new BackForeTask(true) {

            BaseEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().consultWithdraw(questionId, deleteId);
            }

            @Override
            public void onFore() {
                if (result == null) {
                    fireConsultWithdrawFailed(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                } else if (result.getRetcode() != 0) {
                    fireConsultWithdrawFailed(result.getRetcode(), result.getMessage());
                } else {
                    // Observers receive the plain BaseEntity, since the withdraw call returns no
                    // more specific type.
                    fireConsultWithdrawSucc(result);
                }

            }

        };
    }

    public void fireConsultWithdrawFailed(int errcode, String errmsg) {
        for (ConsultWithdrawObserver observer : this.getObservers()) {
            observer.onConsultWithdrawFailed(errcode, errmsg);
        }
    }

    public void fireConsultWithdrawSucc(BaseEntity entity) {
        for (ConsultWithdrawObserver observer : this.getObservers()) {
            observer.oConsultWithdrawSucc(entity);
        }
    }


}
