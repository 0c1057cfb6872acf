/*
 * Result callbacks for adding a relationship: a failure code and message, or the entity.
 */
package com.vellator.lovehealth.main.observer;

import com.sydevex.baseframework.entity.AddRelationshipEntity;

public interface AddRelationshipObserver {
    void OnAddRelationshipFail(int retcode, String message);

    void OnAddRelationshipSuccess(AddRelationshipEntity result);
}
