package com.sydevex.report.observer;

import com.sydevex.baseframework.entity.PersonalityCustomizationEntity;

/**
 * Receives the outcome of loading the personalised analysis list.
 */
public interface PersonalityCustomizationObserver {
    void onGetPersonalityCustomizationObserverSucc(PersonalityCustomizationEntity entity);

    void onGetPersonalityCustomizationObserverFailed(int code, String msg);
}
