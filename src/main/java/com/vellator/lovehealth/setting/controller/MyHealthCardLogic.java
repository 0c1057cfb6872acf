/*
 * Fetches the user's health card through ProtocolImpl and reports the outcome to every registered
 * MyCardObserver. getMyCard builds a BackForeTask: onBack stores the response in the task's result
 * field, and onFore turns it into one success or one failure broadcast. The code relies on onBack
 * completing before onFore reads that field.
 */
package com.vellator.lovehealth.setting.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.MyHealthCardEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.setting.observer.MyCardObserver;

public class MyHealthCardLogic extends BaseLogic<MyCardObserver> {
    public static MyHealthCardLogic getInstance() {
        return Singlton.getInstance(MyHealthCardLogic.class);
    }

    public void getMyCard() {
        new BackForeTask(true) {
            // Holds the response between the two steps; it stays null if nothing was returned.
            MyHealthCardEntity result = null;

            @Override
            public void onFore() {
                if (result == null) {
                    // A missing response is reported with code -1 and a null message, so observers
                    // must cope with msg being null.
                    fireMyCardFail(-1, null);
                } else {
                    if (result.getRetcode() != 0) {
                        fireMyCardFail(result.getRetcode(), result.getMessage());
                    } else {
                        fireMyCardSucc(result);
                    }
                }
            }

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getMyHealthCardInfo();
            }
        };
    }

    private void fireMyCardFail(int retCode, String msg) {
        for (MyCardObserver observer : getObservers()) {
            observer.onMyCardFailed(retCode, msg);
        }

    }

    private void fireMyCardSucc(MyHealthCardEntity entity) {
        for (MyCardObserver observer : getObservers()) {
            observer.onMyCardSuccess(entity);
        }
    }
}
