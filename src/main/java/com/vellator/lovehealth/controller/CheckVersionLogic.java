/*
 * Checks the given version code against the server and reports to the observers. onBack stores the
 * reply in the task's result field and onFore reads it, so the outcome is judged only after the
 * fetch. A null result counts as a network error, and a non-zero retcode is a failure.
 */
package com.vellator.lovehealth.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.CheckUpdataEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.controller.observer.CheckVersionObserver;

/**
 * Asks the server (CheckUp) whether a newer app version than verCode exists. A reply with app
 * data is an update offer; a reply without data means the app is current and nobody is told.
 */
public class CheckVersionLogic extends BaseLogic<CheckVersionObserver> {

    public static CheckVersionLogic getInstance() {
        return Singlton.getInstance(CheckVersionLogic.class);
    }

    public void checkNewVersion(final String verCode) {
        new BackForeTask(true) {
            // Stays null if checkVersion returned nothing, which onFore turns into error code -1.
            CheckUpdataEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().checkVersion(verCode);
            }

            @Override
            public void onFore() {
                // With no reply, the error code is -1 and the message is the app's network-error
                // text, not a server message.
                if (result == null) {
                    fireCheckVersionFail(-1, HealthApplication.getContext().getResources()
                            .getString(R.string.str_network_error_msg));
                } else if (result.getRetcode() != 0) {
                    fireCheckVersionFail(result.getRetcode(), result.getMessage());
                } else if (result.getData() != null) {
                    fireCheckVersionSucc(result);
                }
            }
        };
    }

    private void fireCheckVersionFail(int errorCode, String message) {
        for (CheckVersionObserver observer : getObservers()) {
            observer.onCheckVersionFail(errorCode, message);
        }
    }

    private void fireCheckVersionSucc(CheckUpdataEntity result) {
        for (CheckVersionObserver observer : getObservers()) {
            observer.onCheckVersionSucc(result);
        }
    }
}
