/*
 * Fetches the question list for one tag id through ProtocolImpl and reports it to every
 * ExpertObserver. getQuestionList creates a BackForeTask: onBack stores the QuestionEntity, and
 * onFore sends either a failure or a success. Every callback carries the requested tagid, so an
 * observer with several tags loading at once can tell which reply is which.
 */
package com.vellator.lovehealth.healthdict.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.QuestionEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthdict.observer.ExpertObserver;

public class ExpertListLogic extends BaseLogic<ExpertObserver> {

    public static ExpertListLogic getInstance() {
        return Singlton.getInstance(ExpertListLogic.class);
    }

    public void getQuestionList(final int tagid) {

        new BackForeTask(true) {
            QuestionEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getQuestionList(tagid);

            }

            @Override
            public void onFore() {
                if (result == null) {
                    // tagid is passed along even on failure, and a null result becomes code -1
                    // with the localized timeout message.
                    onGetQuestionFail(tagid , -1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else if (result.getRetcode() != 0) {
                    onGetQuestionFail(tagid , result.getRetcode(), result.getMessage());
                } else {
                    onGetQuestionSucc(tagid , result);
                }

            }
        };

    }

    private void onGetQuestionFail(int tagid, int errorCode, String message) {
        for (ExpertObserver observer : getObservers()) {
            observer.onGetQuestionFail(tagid, errorCode, message);
        }
    }

    private void onGetQuestionSucc(int tagid, QuestionEntity result) {
        // The response token is saved to mUserCache before any observer is called.
        HealthApplication.mUserCache.setToken(result.getToken());
        for (ExpertObserver observer : getObservers()) {
            observer.onGetQuestionSucc(tagid, result);
        }
    }

}
