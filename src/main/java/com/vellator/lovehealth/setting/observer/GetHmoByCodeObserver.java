package com.vellator.lovehealth.setting.observer;

/**
 * Callbacks from GetHmoByCodeLogic. An errorCode of -1 means no response was received.
 */
public interface GetHmoByCodeObserver {

    void onGetHmoIdByCodeFail(int errorCode, String msg);

    void onGetHmoIdByCodeSucc(String hmoId);
}
