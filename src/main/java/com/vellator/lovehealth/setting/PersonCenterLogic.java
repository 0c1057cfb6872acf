/*
 * Singleton logic that runs the logout request on a BackForeTask and reports the outcome to every
 * registered PersonCenterObserver. onBack stores the ProtocolImpl response in the task's result
 * field, and onFore reads it and calls one of the two private notify methods.
 */
package com.vellator.lovehealth.setting;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.vellator.lovehealth.HealthApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.controller.BaseLogic;
import com.vellator.lovehealth.entity.BaseEntity;
import com.vellator.lovehealth.netwrok.ProtocolImpl;

import java.util.List;

public class PersonCenterLogic extends BaseLogic<PersonCenterObserver> {

    public static PersonCenterLogic getInstance() {
        return Singlton.getInstance(PersonCenterLogic.class);
    }

    public void logout() {
        new BackForeTask(true) {
            BaseEntity result = null;

            @Override
            public void onFore() {
                // No response gives errorCode -1 with the network-error text; a nonzero retcode,
                // say 3, passes that code with the server message; retcode 0 counts as success.
                if (result == null) {
                    PersonCenterLogic.this.onGetPersonCenterFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                } else if (result.getRetcode() != 0) {
                    PersonCenterLogic.this.onGetPersonCenterFail(result.getRetcode(), result.getMessage());
                } else {
                    PersonCenterLogic.this.onGetPersonCenterSucc(result.getMessage());
                }
            }

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().logout();
            }
        };
    }

    private void onGetPersonCenterSucc(String msg) {
        // Every observer in getObservers receives the call, so each screen registered at that
        // moment reacts.
        List<PersonCenterObserver> tmpList = getObservers();
        for (PersonCenterObserver o : tmpList) {
            o.onGetPersonCenterSucc(msg);
        }
    }

    private void onGetPersonCenterFail(int errorCode, String msg) {
        List<PersonCenterObserver> tmpList = getObservers();
        for (PersonCenterObserver o : tmpList) {
            o.onGetPersonCenterFail(errorCode, msg);
        }
    }
}
