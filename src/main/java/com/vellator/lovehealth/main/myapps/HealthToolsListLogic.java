/*
 * Fetches the health tools list for an HMO id through ProtocolImpl inside a BackForeTask and
 * reports the outcome to every observer registered on this logic. getHealthToolsList creates the
 * task. Its onBack stores the response in a field, and its onFore reads that field to choose
 * between the failure and success callbacks.
 */
package com.vellator.lovehealth.main.myapps;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.HealthToolsListEntity;
import com.sydevex.baseframework.network.ProtocolImpl;

public class HealthToolsListLogic extends BaseLogic<HealthToolsListObserver> {
    public static HealthToolsListLogic getInstance() {
        return Singlton.getInstance(HealthToolsListLogic.class);
    }

    public void getHealthToolsList(final String hmoId) {
        new BackForeTask(true) {
            // Holds the response between the two halves of the task: onBack writes it and onFore
            // reads it.
            HealthToolsListEntity result = null;
            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getHealthToolsList(hmoId);
            }
            @Override
            public void onFore() {
                // A missing response is reported as code -1 with a null message. A nonzero retcode
                // passes on the server's code and message. Only retcode 0 reaches the success
                // callback.
                if (result == null) {
                    fireHealthToolsListFail(-1, null);
                } else if (result.getRetcode() != 0) {
                    fireHealthToolsListFail(result.getRetcode(), result.getMessage());
                } else {
                    fireHealthToolsListSucc(result);
                }
            }
        };
    }

    private void fireHealthToolsListFail(final int retCode, final String retMsg) {
        for (HealthToolsListObserver lis : getObservers()) {
            lis.onGetHealthToolsListFailed(retCode, retMsg);
        }
    }

    private void fireHealthToolsListSucc(HealthToolsListEntity result) {
        for (HealthToolsListObserver lis : getObservers()) {
            lis.onGetHealthToolsListSuccess(result);
        }
    }
}
