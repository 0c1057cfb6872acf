/*
 * Callbacks for the Hmo attention request: failure code and message, or a BaseEntity.
 */
package com.vellator.lovehealth.main.servicehall.observer;

import com.sydevex.baseframework.entity.BaseEntity;

public interface HmoAttentionObserver {
    void onHmoAttentionFailed(int code, String message);

    void onHmoAttentionSucc(BaseEntity entity);
}
