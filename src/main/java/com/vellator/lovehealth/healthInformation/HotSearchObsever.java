/*
 * Result of HotNewsSearchLogic.getHotList: hot search words, or an error code and message.
 */
package com.vellator.lovehealth.healthInformation;

import com.sydevex.baseframework.entity.HotSearchEntity;

public interface HotSearchObsever {
    void onGetHotSearchSuccess(HotSearchEntity hotSearchEntity);

    void onGetHotSearchFail(int code, String message);
}
