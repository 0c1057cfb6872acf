/*
 * Loads the evaluation tag list, which needs no arguments, and reports the outcome to each
 * registered EvaluationTagObserver. The request runs in the onBack step of a BackForeTask, which
 * keeps the reply in its own result field. The onFore step then checks that field and calls
 * fireAskDoctorListFailed or fireAskDoctorListSucc. In this class those methods forward to
 * onGetTagObserverFailed and onGetTagObserverSucc.
 */
package com.vellator.lovehealth.healthConsult.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.EvaluationTagEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.observer.EvaluationTagObserver;

public class EvaluationTagLogic extends BaseLogic<EvaluationTagObserver> {

    public static EvaluationTagLogic getInstance() {
        return Singlton.getInstance(EvaluationTagLogic.class);
    }

    /**
     * 获取评价标签列表
     */
    public void getEvaluationTagList() {
        new BackForeTask(true) {
            // Set only in onBack and read only in onFore, so the branch below depends on onBack
            // having finished first.
            EvaluationTagEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getEvaluationTagList();
            }

            @Override
            public void onFore() {
                // A null reply becomes code -1 with the network error string. A nonzero retcode is
                // passed on with its own message. A retcode of 0 delivers the entity unchanged.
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
     * 通知获取评价标签失败
     *
     * @param errorCode
     * @param errorMsg
     */
    public void fireAskDoctorListFailed(int errorCode, String errorMsg) {
        for (EvaluationTagObserver observer : getObservers()) {
            observer.onGetTagObserverFailed(errorCode, errorMsg);
        }
    }

    /**
     * 通知获取评价标签成功
     */
    public void fireAskDoctorListSucc(EvaluationTagEntity entity) {
        for (EvaluationTagObserver observer : getObservers()) {
            observer.onGetTagObserverSucc(entity);
        }
    }
}
