package com.vellator.lovehealth.healthTool;

/**
 * Told the outcome of a sign-record request (such as deleting a record) made by a sign logic.
 */
public interface SignLogicObserver {

    void onSuccess(String token, String msg);

    void onFailed(int errorCode, String msg);
}
