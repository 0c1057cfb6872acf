package com.vellator.lovehealth.main.observer;

import com.sydevex.baseframework.entity.PersonChatEntity;

public interface MsgCenterObserver {
    /**
     * Failure callback with a return code and message; onSucc receives the chat entity.
     */
    void onFail(final int retCode, final String retMsg);

    void onSucc(PersonChatEntity chatEntity);
}
