/*
 * Callbacks for an auto-reply chat result: a conversation entity, or code and message.
 */
package com.vellator.lovehealth.healthConsult.observer;

import com.sydevex.baseframework.entity.PersonalConversationEntity;

public interface AutoReplyChatObserver {
    void onAutoChatSuccess(PersonalConversationEntity entity);
    void onAutoChatFail(int code, String msg);
}
