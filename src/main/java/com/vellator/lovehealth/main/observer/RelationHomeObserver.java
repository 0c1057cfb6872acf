/*
 * Callbacks for loading relation home data: failure code and message, or the entity.
 */
package com.vellator.lovehealth.main.observer;

import com.sydevex.baseframework.entity.RelationHomeEntity;

public interface RelationHomeObserver {
    void getRelationFailure(int retcode, String message);

    void getRelationSuccess(RelationHomeEntity item);
}
