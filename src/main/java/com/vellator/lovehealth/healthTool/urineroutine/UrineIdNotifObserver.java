package com.vellator.lovehealth.healthTool.urineroutine;

/**
 * Told whether the id of a finished urine test was passed to our server (UrineIdNotifLogic).
 */
public interface UrineIdNotifObserver {

    void onNotifSuccess();

    void onNotifFail(int code, String msg);
}
