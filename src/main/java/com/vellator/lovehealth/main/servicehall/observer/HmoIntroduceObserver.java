/*
 * Callbacks for signing with an institution, plus a request to open the service hall.
 */
package com.vellator.lovehealth.main.servicehall.observer;

import com.sydevex.baseframework.entity.BaseEntity;

public interface HmoIntroduceObserver {
    void onHmoSignFailed(int code, String message);

    void onHmoSignSucc(BaseEntity entity);

    void onGotoServiceHall();
}
