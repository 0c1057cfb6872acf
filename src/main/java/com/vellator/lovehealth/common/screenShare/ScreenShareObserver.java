package com.vellator.lovehealth.common.screenShare;

import com.sydevex.baseframework.entity.PicPostEntity;

/**
 * Result of a screenshot upload started through ScreenShareLogic.upImg.
 */
public interface ScreenShareObserver {

    void onGetUpImgSucc(PicPostEntity result);

    void onGetUpImgFailed(int errorCode, String msg);
}
