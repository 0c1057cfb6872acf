/*
 * Sends an HMO id and an ordered list of app items to ProtocolImpl.getHealthToolsSort inside a
 * BackForeTask, then notifies every registered HealthToolsSortObserver. onBack stores the response
 * in a shared field, and onFore reads it to pick failure or success. The pattern matches the list
 * logic, but the outcome is an HealthToolsSortEntity.
 */
package com.vellator.lovehealth.main.myapps;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.HealthToolsListEntity;
import com.sydevex.baseframework.entity.HealthToolsSortEntity;
import com.sydevex.baseframework.network.ProtocolImpl;

import java.util.List;

public class HealthToolsSortLogic extends BaseLogic<HealthToolsSortObserver> {
    public static HealthToolsSortLogic getInstance() {
        return Singlton.getInstance(HealthToolsSortLogic.class);
    }
    
    /**
     * The list is passed to ProtocolImpl exactly as given, together with hmoId. This method
     * neither copies nor checks it, so the caller decides which items are sent and in what order.
     */
    public void getHealthToolsSort(final String hmoId, final List<HealthToolsListEntity.HealthTools.AppItem> appItems) {
        new BackForeTask(true) {
            HealthToolsSortEntity result = null;
            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getHealthToolsSort(hmoId, appItems);
            }
            @Override
            public void onFore() {
                // A null response means no usable reply and is reported as code -1 with no
                // message. A nonzero retcode forwards the server's code and message. Only retcode
                // 0 counts as success.
                if (result == null) {
                    fireHealthToolsSortFail(-1, null);
                } else if (result.getRetcode() != 0) {
                    fireHealthToolsSortFail(result.getRetcode(), result.getMessage());
                } else {
                    fireHealthToolsSortSucc(result);
                }
            }
        };
    }

    private void fireHealthToolsSortFail(final int retCode, final String retMsg) {
        for (HealthToolsSortObserver lis : getObservers()) {
            lis.onHealthToolsSortFailed(retCode, retMsg);
        }
    }

    private void fireHealthToolsSortSucc(HealthToolsSortEntity result) {
        for (HealthToolsSortObserver lis : getObservers()) {
            lis.onHealthToolsSortSuccess(result);
        }
    }
}
