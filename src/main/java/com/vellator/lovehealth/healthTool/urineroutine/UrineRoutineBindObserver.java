package com.vellator.lovehealth.healthTool.urineroutine;

/**
 * Told the outcome of binding the user to the urine-test service (UrineRoutineBindLogic): the
 * service's user token, or its error code and text.
 */
public interface UrineRoutineBindObserver {

    void onBindNiaoDaifuSuccess(String token);

    void onBindNiaoDaifuFail(int error, String error_msg);
}
