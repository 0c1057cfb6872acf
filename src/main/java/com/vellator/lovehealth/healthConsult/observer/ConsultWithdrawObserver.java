package com.vellator.lovehealth.healthConsult.observer;

import com.sydevex.baseframework.entity.BaseEntity;

/**
 * Receives the result of withdrawing a consultation message.
 */
public interface ConsultWithdrawObserver {
    void onConsultWithdrawFailed(int errcode, String errmsg);
    void oConsultWithdrawSucc(BaseEntity entity);
}
