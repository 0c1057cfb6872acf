/*
 * Callbacks through which GetAuthCodeLogic reports sending and checking a code, with separate
 * check successes for with and without a user.
 */
package com.vellator.lovehealth.setting.observer;

import com.sydevex.baseframework.entity.UserAuthEntity;

public interface GetAuthCodeObserver {

    void onGetAuthCodeFail(int errorCode, String msg);

    void onGetAuthCodeSucc(String message);
    void onGetAuthCodeIsSameAndLoginSucc(UserAuthEntity result);
    void onGetAuthCodeIsSameFail(int errorCode, String msg);
    void onGetAuthCodeIsSameSucc(UserAuthEntity result);

}
