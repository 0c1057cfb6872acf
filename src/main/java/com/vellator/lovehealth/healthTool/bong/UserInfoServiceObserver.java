package com.vellator.lovehealth.healthTool.bong;

import com.sydevex.baseframework.entity.UserInfoServiceEntity;

/**
 * Told the outcome of UserServiceInfoLogic's queries: the type 3 service info, and the type 1
 * device info that sets the stored step data source.
 */
public interface UserInfoServiceObserver {

    void onUserInfoServiceSuccess(UserInfoServiceEntity entity);

    void onUserInfoServiceFail(int code, String msg);

    void onGetDeviceInfoSuccess();

    void onGetDeviceInfoFail(int code, String msg);
}
