/*
 * Callbacks for an auto-reply config result: the config entity, or code and message.
 */
package com.vellator.lovehealth.healthConsult.observer;

import com.sydevex.baseframework.entity.AutoReplyConfigEntity;

public interface AutoReplyConfigObserver {
    void onConfigSuccess(AutoReplyConfigEntity entity);
    void onConfigFail(int code, String msg);
}
