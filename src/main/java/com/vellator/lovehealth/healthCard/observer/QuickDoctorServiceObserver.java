package com.vellator.lovehealth.healthCard.observer;

import com.sydevex.baseframework.entity.QuickDoctorServiceEntity;

/**
 * The family-doctor sub-services of a card service, or why they could not be loaded.
 */
public interface QuickDoctorServiceObserver {
    void onGetQuickDoctorServiceSucc(QuickDoctorServiceEntity entity);

    void onGetQuickDoctorServiceFail(int errorCode, String errorMsg);
}
