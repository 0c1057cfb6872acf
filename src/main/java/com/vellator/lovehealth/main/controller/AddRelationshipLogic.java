/*
 * Looks up relationship data for a name and a relationship name through ProtocolImpl and reports
 * the outcome to every registered AddRelationshipObserver. The request runs in onBack of a
 * BackForeTask, whose result field carries the entity over to onFore. onFore then picks failure or
 * success, and on success for a logged-in user it stores the token the response returned.
 */
package com.vellator.lovehealth.main.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.AddRelationshipEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.observer.AddRelationshipObserver;

import java.util.HashSet;
import java.util.List;

public class AddRelationshipLogic extends BaseLogic<AddRelationshipObserver> {
    public AddRelationshipLogic() {
    }

    public static AddRelationshipLogic getInstance() {
        return Singlton.getInstance(AddRelationshipLogic.class);
    }



    public void getAddRelationshipDetail(final String name, final String relationshipName) {


        new BackForeTask(true) {
            AddRelationshipEntity result = null;
            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getAddRelationshipList(name, relationshipName);
            }

            @Override
            public void onFore() {
                // A null result is reported as code -1 with the network-timeout string, so
                // observers get the same failure callback for a missing response and for a server
                // error.
                if (null == result) {
                    getAlarmClockFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else {
                    // Only retcode 0 counts as success; any other code is passed on together with
                    // the server's message.
                    if (0 == result.getRetcode()) {
                        if (HealthApplication.mUserCache.isLogined()) {
                            HealthApplication.mUserCache.setToken(result.getToken());
                        }
                        getAlarmClockSuccess(result);
                    } else {
                        getAlarmClockFail(result.getRetcode(), result.getMessage());
                    }
                }
            }
        };
    }

    /**
     * Calls OnAddRelationshipFail on each observer returned by getObservers, in list order; when
     * no observer is registered the outcome is dropped.
     */
    private void getAlarmClockFail(int retcode, String message) {
        List<AddRelationshipObserver> observers = getObservers();
        for (AddRelationshipObserver observer : observers) {
            observer.OnAddRelationshipFail(retcode, message);
        }
    }

    private void getAlarmClockSuccess(AddRelationshipEntity result) {
        List<AddRelationshipObserver> observers = getObservers();
        for (AddRelationshipObserver observer : observers) {
            observer.OnAddRelationshipSuccess(result);
        }
    }
}
