package com.vellator.lovehealth.controller.observer;

import com.sydevex.baseframework.entity.UserPurposeAllEntity;
import com.sydevex.baseframework.entity.UserPurposeEntity;

public interface GetUserPurposeObserver {
    /** errorCode is -1 when no reply arrived, else the server's retcode. */
    void onGetUserPurposeFail(int errorCode, String errorMsg);

    void onGetUserPurposeSucc(UserPurposeEntity result);

    void onGetUserPurposeAllSucc(UserPurposeAllEntity result);
}
