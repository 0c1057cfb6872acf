/*
 * Fetches the manager list of one service project and reports the outcome to every observer
 * registered on the shared instance. getProjectManagerList creates a BackForeTask: onBack calls
 * the protocol and keeps the reply in the task's own field, then onFore sorts the reply into
 * failure or success. fireFail and fireSucc loop over getObservers(), so an observer must be added
 * before the call to hear its answer.
 */
package com.vellator.lovehealth.main.servicehall;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.ProjectManagerEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;

/**
 * Loads the doctors that manage one service project of an institution (ProjectManagerList).
 */
public class ProjectMangerLogic extends BaseLogic<ProjectManagerObserver> {

    public static ProjectMangerLogic getInstance() {
        return Singlton.getInstance(ProjectMangerLogic.class);
    }

    public void getProjectManagerList(final String hmoId, final String specialId) {
        new BackForeTask(true) {
            ProjectManagerEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getProjectManagerList(hmoId, specialId);
            }

            @Override
            public void onFore() {
                // A null reply is reported as code -1 with the app's network-error text. A
                // non-zero retcode passes the server's own code and message through unchanged.
                if (result == null) {
                    fireFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                } else if (result.getRetcode() != 0) {
                    fireFail(result.getRetcode(), result.getMessage());
                } else {
                    // Only a successful reply updates the cached token, and it does so before
                    // observers are told.
                    HealthApplication.mUserCache.setToken(result.getToken());
                    fireSucc(result);
                }
            }
        };
    }

    private void fireFail(int code, String message) {
        for (ProjectManagerObserver observer : getObservers()) {
            observer.getProjectManagerListFail(code, message);
        }
    }

    private void fireSucc(ProjectManagerEntity result) {
        for (ProjectManagerObserver observer : getObservers()) {
            observer.getProjectManagerListSuccess(result);
        }
    }
}
