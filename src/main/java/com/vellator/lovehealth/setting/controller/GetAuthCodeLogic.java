package com.vellator.lovehealth.setting.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.AuthenticationEntity;
import com.sydevex.baseframework.entity.UserAuthEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.setting.observer.GetAuthCodeObserver;

/**
 * Asks the server for a verification code and then checks a code the user entered, each on a
 * background task, and tells every GetAuthCodeObserver the result. Both flows treat no reply as
 * code -1 with the network error string and any nonzero retcode as a server failure.
 */
public class GetAuthCodeLogic extends BaseLogic<GetAuthCodeObserver> {

    public static GetAuthCodeLogic getInstance() {
        return Singlton.getInstance(GetAuthCodeLogic.class);
    }

    public void getAuthCode(final String phoneNum, final int flag) {
        new BackForeTask(true) {
            AuthenticationEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getAuthenticationEntity(phoneNum, flag);
            }

            @Override
            public void onFore() {
                if (null == result) {
                    fireGetAuthCodeFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                } else if (result.getRetcode() != 0) {
                    fireGetAuthCodeFail(result.getRetcode(), result.getMessage());
                } else {
                    // The token is stored in the user cache before observers run, so their
                    // handlers already see the new token; the code passed on is the message inside
                    // the reply's data.
                    HealthApplication.mUserCache.setToken(result.getToken());
                    fireGetAuthCodeSucc(result.getData().getMessage());
                }
            }

        };

    }

    public void getAuthCodeIsSame(final String moblie, final int flag, final String message, final String userName) {
        new BackForeTask(true) {
            UserAuthEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getUserAuthEntity(moblie, flag, message, userName);

            }

            @Override
            public void onFore() {
                if (null == result) {
                    fireGetAuthCodeIsSameFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                } else if (result.getRetcode() != 0) {
                    fireGetAuthCodeIsSameFail(result.getRetcode(), result.getMessage());
                } else {
                    // Success splits into two cases: when data, its user and that user's user are
                    // all non-null it counts as a login, and when any link is null it is just a
                    // code match.
                    if (result.getData() != null && result.getData().getUser() != null && result.getData().getUser().getUser() != null) {
                        fireGetAuthCodeIsSameAndLoginSucc(result);
                    } else {
                        fireGetAuthCodeIsSameSucc(result);

                    }
                }
            }

        };

    }

    /**
     * Each fire method calls its callback on every registered observer, in the order getObservers
     * returns them.
     */
    private void fireGetAuthCodeFail(int retCode, String failMsg) {
        for (GetAuthCodeObserver observer : getObservers()) {
            observer.onGetAuthCodeFail(retCode, failMsg);
        }
    }

    private void fireGetAuthCodeSucc(String authCode) {
        for (GetAuthCodeObserver observer : getObservers()) {
            observer.onGetAuthCodeSucc(authCode);
        }

    }

    private void fireGetAuthCodeIsSameFail(int retCode, String failMsg) {
        for (GetAuthCodeObserver observer : getObservers()) {
            observer.onGetAuthCodeIsSameFail(retCode, failMsg);
        }
    }

    private void fireGetAuthCodeIsSameSucc(UserAuthEntity userAuthEntity) {
        for (GetAuthCodeObserver observer : getObservers()) {
            observer.onGetAuthCodeIsSameSucc(userAuthEntity);
        }
    }

    private void fireGetAuthCodeIsSameAndLoginSucc(UserAuthEntity userAuthEntity) {
        for (GetAuthCodeObserver observer : getObservers()) {
            observer.onGetAuthCodeIsSameAndLoginSucc(userAuthEntity);
        }
    }
}
