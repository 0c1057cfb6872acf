package com.vellator.lovehealth.pufaecard.observer;

import com.sydevex.baseframework.entity.PublicKeyInfoEntity;

/**
 * The bank's public key for the password keyboard, or why it could not be loaded.
 */
public interface PublicKeyInfoObserver {
    void onPublicKeyInfoCodeSucc(PublicKeyInfoEntity entity);

    void onPublicKeyInfoCodeFail(int code, String message);
}
