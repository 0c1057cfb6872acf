package com.vellator.lovehealth.pufaecard.observer;

import com.sydevex.baseframework.entity.OpenECardEntity;

/**
 * Result of opening the bank e-account.
 */
public interface OpenECardAccountObserver {
    void onOpenECardAccountSucc(OpenECardEntity entity);

    void onOpenECardAccountFail(int code, String message);
}
