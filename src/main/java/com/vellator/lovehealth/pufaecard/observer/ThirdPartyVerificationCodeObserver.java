package com.vellator.lovehealth.pufaecard.observer;

import com.sydevex.baseframework.entity.ThirdPartyVerificationCodeEntity;

/**
 * Result of checking a third party's verification code (gift selection).
 */
public interface ThirdPartyVerificationCodeObserver {
    void onThirdPartyVerificationCodeSucc(ThirdPartyVerificationCodeEntity entity);

    void onThirdPartyVerificationCodeFail(int code, String message);
}
