/*
 * Two callbacks by which the card request reports either a failure code and message or the loaded
 * card entity.
 */
package com.vellator.lovehealth.setting.observer;

import com.sydevex.baseframework.entity.MyHealthCardEntity;

/**
 * Callbacks from MyHealthCardLogic.
 */
public interface MyCardObserver {

    void onMyCardFailed(int errorCode, String msg);

    void onMyCardSuccess(MyHealthCardEntity entity);
}
