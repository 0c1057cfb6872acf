/*
 * Fetches the detail of one question by id through ProtocolImpl and reports it through the same
 * DictDetailObserver callbacks used for dictionary detail. In getQuestionDetail, the BackForeTask
 * stores the DictDetailEntity in onBack. onFore sends -1 with the timeout text for a null result,
 * the server code and message for a nonzero retcode, or the entity on retcode 0.
 */
package com.vellator.lovehealth.healthdict.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.DictDetailEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthdict.observer.DictDetailObserver;

public class QuestionDetailLogic extends BaseLogic<DictDetailObserver> {

    public static QuestionDetailLogic getInstance() {
        return Singlton.getInstance(QuestionDetailLogic.class);
    }

    /**
     * Only the id is sent; there is no type argument as there is in
     * DiseaseDetailLogic.getDictDetail.
     */
    public void getQuestionDetail(final int id) {

        new BackForeTask(true) {
            DictDetailEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getQuestionDetail(id);

            }

            @Override
            public void onFore() {
                if (result == null) {
                    onGetDictDeetailFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else if (result.getRetcode() != 0) {
                    onGetDictDeetailFail(result.getRetcode(), result.getMessage());
                } else {
                    onGetDictDeetailSucc(result);
                }

            }
        };

    }

    private void onGetDictDeetailFail(int errorCode, String message) {
        for (DictDetailObserver observer : getObservers()) {
            observer.onGetDictDeetailFail(errorCode, message);
        }
    }

    /**
     * The cached token is not touched on success.
     */
    private void onGetDictDeetailSucc(DictDetailEntity result) {
        for (DictDetailObserver observer : getObservers()) {
            observer.onGetDictDeetailSucc(result);
        }
    }

}
