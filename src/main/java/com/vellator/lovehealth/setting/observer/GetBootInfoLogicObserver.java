/*
 * Callbacks through which GetBootInfoLogic reports the boot result or an error code with message.
 */
package com.vellator.lovehealth.setting.observer;

import com.sydevex.baseframework.entity.BootEntity;

public interface GetBootInfoLogicObserver {

    void onGetBootInfoSuccess(BootEntity result);

    void onGetBootInfoFailed(int errorCode, String msg);

}
