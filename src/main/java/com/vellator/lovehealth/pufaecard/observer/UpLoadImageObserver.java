package com.vellator.lovehealth.pufaecard.observer;

import com.sydevex.baseframework.entity.PicPostEntity;

/**
 * Result of uploading an ID card photo for the e-account upgrade.
 */
public interface UpLoadImageObserver {
    void onGetUpImgSucc(PicPostEntity entity);

    void onGetUpImgFailed(int code, String message);
}
