/*
 * Callbacks for modifying my services: a failure code and message, or a BaseEntity.
 */
package com.vellator.lovehealth.main.servicehall;

import com.sydevex.baseframework.entity.BaseEntity;

public interface ModifyMyServiceObserver {
    void onModifyMyServiceFail(int retCode, String retMsg);

    void onModifyMyServiceSuccess(BaseEntity result);
}
