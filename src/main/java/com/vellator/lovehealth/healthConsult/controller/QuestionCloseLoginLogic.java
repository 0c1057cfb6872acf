/*
 * Submits how a consultation question was resolved and reports the result to each registered
 * QuestionCloseObserver. getConsultSolve captures id, content, star, type, groupId, recordId and
 * label in a BackForeTask. Its onBack step sends them to ProtocolImpl.getConsultSolve, and its
 * onFore step calls fireConsultSolveFailed or fireConsultSolveSucc. Those map to the observers'
 * onFailed and onSuccess.
 */
package com.vellator.lovehealth.healthConsult.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.observer.QuestionCloseObserver;

/**
 * 问题解决情况
 */
public class QuestionCloseLoginLogic extends BaseLogic<QuestionCloseObserver> {

    public static QuestionCloseLoginLogic getInstance() {
        return Singlton.getInstance(QuestionCloseLoginLogic.class);
    }

    /**
     * 提交问题解决情况
     */
    public void getConsultSolve(final int id,final String content,final String star,final String type,final int groupId,final int recordId,final String label) {
        new BackForeTask(true) {
            // Holds the BaseEntity reply between onBack and onFore; it stays null if ProtocolImpl
            // returns null.
            BaseEntity result = null;

            @Override
            public void onBack() {
                // star, type and label are strings and go to ProtocolImpl exactly as given, with
                // no parsing or checks here.
                result = ProtocolImpl.getInstance().getConsultSolve(id,content,star,type,groupId,recordId,label);
            }

            @Override
            public void onFore() {
                // The outcome is decided as follows: a null reply becomes -1 with the network
                // error text, a nonzero retcode such as 4 becomes onFailed(4, message), and
                // retcode 0 becomes onSuccess with the entity.
                if (result == null) {
                    fireConsultSolveFailed(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                } else {
                    if (result.getRetcode() != 0) {
                        fireConsultSolveFailed(result.getRetcode(), result.getMessage());
                    } else {
                        fireConsultSolveSucc(result);
                    }
                }
            }
        };
    }

    /**
     * 通知提交问题解决情况成功
     */
    public void fireConsultSolveSucc(BaseEntity entity) {
        // Notifies observers in getObservers order; nothing happens when none are registered.
        for (QuestionCloseObserver observer : getObservers()) {
            observer.onSuccess(entity);
        }
    }

    /**
     * 通知提交问题解决情况失败
     *
     * @param errorCode
     * @param errorMsg
     */
    public void fireConsultSolveFailed(int errorCode, String errorMsg) {
        for (QuestionCloseObserver observer : getObservers()) {
            observer.onFailed(errorCode, errorMsg);
        }
    }

}
