package com.vellator.lovehealth.healthTool.scanner;

import com.sydevex.baseframework.entity.PushRefreshEntity;

/**
 * Listener of PushMessageLogic. A failure with no reply has retCode -1.
 */
public interface PushMessageObserver {

    void onGetPushMessageSuccess(PushRefreshEntity entity);

    void onGetPushMessageFail(int retCode, String retMsg);
}
