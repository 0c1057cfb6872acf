package com.vellator.lovehealth.main.observer;

import com.sydevex.baseframework.entity.ChatMsgEntity;
import com.sydevex.baseframework.entity.GetChatMsgEventEntity;

public interface MsgDetailObserver {
    /**
     * Failure callback with code and message; messages and events each have their own success
     * callback.
     */
    void onFail(final int retCode, final String retMsg);

    void onSucc(ChatMsgEntity chatEntity);

    void onEventSucc(GetChatMsgEventEntity chatEntity);
}
