/*
 * Receives either the fetched share base data entity or an error code with a message.
 */
package com.vellator.lovehealth.common.screenShare;

import com.sydevex.baseframework.entity.ShareBaseDataEntity;

/**
 * Result of ShareBaseDataLogic.getShareBaseDataList.
 */
public interface ShareBaseDataObserver {

    void onGetShareBaseDataListSucc(ShareBaseDataEntity entity);

    void onGetShareBaseDataListFail(int errorCode, String msg);
}
