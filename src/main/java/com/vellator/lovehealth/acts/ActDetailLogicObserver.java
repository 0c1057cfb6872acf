package com.vellator.lovehealth.acts;

import com.vellator.lovehealth.entity.ActDetailEntity;
import com.vellator.lovehealth.entity.BaseEntity;

/**
 * Outcomes of ActDetailLogic: enrolling in an activity and loading its detail.
 */
public interface ActDetailLogicObserver {
    void onEnrollSuccess(BaseEntity result);

    void onEnrollFailed(int errorCode, String msg);

    void onLoadDetailSuccess(ActDetailEntity result);

    void onLoadDetailFailed(int errorCode, String msg);
}
