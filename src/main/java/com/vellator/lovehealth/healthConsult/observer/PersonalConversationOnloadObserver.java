package com.vellator.lovehealth.healthConsult.observer;

import com.sydevex.baseframework.entity.PersonalConversationEntity;

/**
 * Receives the result of sending a consultation message.
 */
public interface PersonalConversationOnloadObserver {
    void onGetPersonalConversationOnloadSucc(PersonalConversationEntity entity);
    void onGetPersonalConversationOnloadFailed(int errorCode, String errorMsg);
}
