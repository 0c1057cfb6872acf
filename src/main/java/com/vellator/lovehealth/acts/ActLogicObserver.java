package com.vellator.lovehealth.acts;

import com.sydevex.baseframework.entity.ActEntity;

/**
 * Results of ActListLogic.getActList: one page of the activity list, or the failure
 * (code -1 when no reply came).
 */
public interface ActLogicObserver {
    void onRequestSuccess(ActEntity result);

    void onRequestFailed(int errorCode, String msg);
}
