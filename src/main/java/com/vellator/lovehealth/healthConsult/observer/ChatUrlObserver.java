/*
 * Callbacks for a chat URL result: code and message, or entity.
 */
package com.vellator.lovehealth.healthConsult.observer;

import com.sydevex.baseframework.entity.GetChatUrlEntity;

public interface ChatUrlObserver {
    void onFailed(int code, String msg);
    void onSuccess(GetChatUrlEntity entity);
}
