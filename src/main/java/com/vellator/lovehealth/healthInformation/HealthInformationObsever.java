package com.vellator.lovehealth.healthInformation;

import com.sydevex.baseframework.entity.InformationListEntity;

/**
 * Outcome of one page of a news category (HealthInformationLogic).
 */
public interface HealthInformationObsever {
    void onGetHealthInformationListSucc(InformationListEntity result);

    void onGetHealthInformationListFailed(int errorCode, String msg);
}
