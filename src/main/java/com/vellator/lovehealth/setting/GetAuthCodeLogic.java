/*
 * Runs two server calls for phone verification, sending a code and checking a code the user
 * entered, and reports each outcome to registered GetAuthCodeObserver instances. Each public
 * method builds a BackForeTask whose onBack stores the ProtocolImpl response in a field and whose
 * onFore reads that field, so outcome handling relies on onBack having finished first. A null
 * response is reported as error -1 with the network-error string. A nonzero retcode is passed on
 * with the server's message, and only retcode 0 counts as success. The private fire methods walk
 * getObservers() and call one callback on each observer.
 */
package com.vellator.lovehealth.setting;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.vellator.lovehealth.HealthApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.controller.BaseLogic;
import com.vellator.lovehealth.entity.AuthenticationEntity;
import com.vellator.lovehealth.entity.UserAuthEntity;
import com.vellator.lovehealth.netwrok.ProtocolImpl;

import java.util.List;

public class GetAuthCodeLogic extends BaseLogic<GetAuthCodeObserver> {

    /**
     * Observers must be registered on the instance returned here, because the fire methods notify
     * only the observer list of the object they run on.
     */
    public static GetAuthCodeLogic getInstance() {
        return Singlton.getInstance(GetAuthCodeLogic.class);
    }

    public void getAuthCode(final String phoneNum, final int type) {
        new BackForeTask(true) {
            AuthenticationEntity result = null;
            @Override
            public void onFore() {
                if (result == null) {
                    fireGetAuthCodeFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                } else {
                    if (result.getRetcode() != 0) {
                        fireGetAuthCodeFail(result.getRetcode(), result.getMessage());
                    } else {
                        // The token is saved before observers hear of success, so a callback that
                        // starts a further request already sees the new token.
                        HealthApplication.mUserCache.setToken(result.getToken());
                        fireGetAuthCodeSucc(result.getData().getMessage());
                    }
                }
            }

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getAuthenticationEntity(phoneNum,type);
            }
        };
    }

    public void getAuthCodeIsSame(final String mobile,final int type,final String code) {
        new BackForeTask(true) {
            UserAuthEntity result = null;
            @Override
            public void onFore() {
                if (result == null) {
                    fireGetAuthCodeIsSameFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                } else {
                    if (result.getRetcode() != 0) {
                        fireGetAuthCodeIsSameFail(result.getRetcode(), result.getMessage());
                    } else {
                        // Checks each link of result.getData().getUser().getUser() for null. Only
                        // when the full chain exists is the result sent to the login-success
                        // callback; otherwise the plain success callback receives the same result.
                        if (null !=result.getData() &&null != result.getData().getUser() && null != result.getData().getUser().getUser()) {
                            fireGetAuthCodeIsSameAndLoginSucc(result);
                        } else {
                            fireGetAuthCodeIsSameSucc(result);
                        }
                    }
                }
            }

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getUserAuthEntity(mobile, type, code);
            }
        };
    }

    private void fireGetAuthCodeFail(int errorCode, String msg) {
        List<GetAuthCodeObserver> tmpList = getObservers();
        for (GetAuthCodeObserver o : tmpList) {
            o.onGetAuthCodeFail(errorCode, msg);
        }
    }

    private void fireGetAuthCodeSucc(String msg) {
        List<GetAuthCodeObserver> tmpList = getObservers();
        for (GetAuthCodeObserver o : tmpList) {
            o.onGetAuthCodeSucc(msg);
        }
    }
    private void fireGetAuthCodeIsSameFail(int errorCode, String msg) {
        List<GetAuthCodeObserver> tmpList = getObservers();
        for (GetAuthCodeObserver o : tmpList) {
            o.onGetAuthCodeIsSameFail(errorCode, msg);
        }
    }
    private void fireGetAuthCodeIsSameSucc(UserAuthEntity result) {
        List<GetAuthCodeObserver> tmpList = getObservers();
        for (GetAuthCodeObserver o : tmpList) {
            o.onGetAuthCodeIsSameSucc(result);
        }
    }
    private void fireGetAuthCodeIsSameAndLoginSucc(UserAuthEntity result) {
        List<GetAuthCodeObserver> tmpList = getObservers();
        for (GetAuthCodeObserver o : tmpList) {
            o.onGetAuthCodeIsSameAndLoginSucc(result);
        }
    }
}
