package com.vellator.lovehealth.healthConsult.observer;

import com.sydevex.baseframework.entity.PersonalConversationEntity;

/**
 * Receives a page of consultation messages: the entity, or a failure code and message.
 */
public interface PersonalConversationObserver {
    void onGetPersonalConversationFailed(int errorCode, String errorMsg);
    void onGetPersonalConversationSucc(PersonalConversationEntity entity);
}
