/*
 * Fetches the examination item list and reports the outcome to every registered observer.
 * getExaminationItems builds a BackForeTask: its onBack requests the list through ProtocolImpl and
 * stores it in result, and its onFore turns that result into onSuccess or onFailed calls.
 */
package com.vellator.lovehealth.examinationReport.analysis.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.vellator.lovehealth.controller.BaseLogic;
import com.sydevex.baseframework.entity.ExaminationListEntity;
import com.vellator.lovehealth.examinationReport.analysis.observer.ExaminationItemsObserver;
import com.sydevex.baseframework.network.ProtocolImpl;

import java.util.List;

public class ExaminationItemsLogic extends BaseLogic<ExaminationItemsObserver> {

    public static ExaminationItemsLogic getInstance() {
        return Singlton.getInstance(ExaminationItemsLogic.class);
    }

    public void getExaminationItems() {
        new BackForeTask(true) {

            ExaminationListEntity result = null;

            @Override
            public void onFore() {
                // A null result becomes error -1 with no message; a non-zero retcode is passed on
                // with the response message, and only retcode 0 counts as success.
                if (null == result) {
                    getExaminatinItemsFail(-1, null);
                } else {
                    if (result.getRetcode() != 0) {
                        getExaminatinItemsFail(result.getRetcode(), result.getMessage());
                    } else {
                        getExaminatinItemsSucc(result);
                    }
                }
            }

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getExaminationItems();
            }
        };
    }

    private void getExaminatinItemsFail(int errorCode, String msg) {
        // Each observer returned by getObservers gets the failure, in list order.
        List<ExaminationItemsObserver> tmpList = getObservers();
        for (ExaminationItemsObserver o : tmpList) {
            o.onFailed(errorCode, msg);
        }
    }

    private void getExaminatinItemsSucc(ExaminationListEntity result) {
        List<ExaminationItemsObserver> tmpList = getObservers();
        for (ExaminationItemsObserver o : tmpList) {
            o.onSuccess(result);
        }

    }

}
