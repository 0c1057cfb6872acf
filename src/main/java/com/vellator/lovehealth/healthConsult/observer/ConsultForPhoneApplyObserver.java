package com.vellator.lovehealth.healthConsult.observer;

import com.sydevex.baseframework.entity.ConsultForPhoneApplyEntity;

/**
 * Receives the phone-consultation results: the application list, a saved application, or a failure.
 */
public interface ConsultForPhoneApplyObserver {
    void onGetConsultForPhoneApplyFailed(int errorCode, String errorMsg);
    void onGetConsultForPhoneApplyListSucc(ConsultForPhoneApplyEntity entity);
    void onGetConsultForPhoneApplySaveSucc();
}
