/*
 * Callback pair for a CiNewsEntity load: the entity, or an error code and message.
 */
package com.vellator.lovehealth.healthInformation;

import com.sydevex.baseframework.entity.CiNewsEntity;

public interface CiNewsObsever {
    void onGetCiNewsSuccess(CiNewsEntity ciNewsEntity);

    void onGetCiNewsFail(int code, String message);
}
