/*
 * Callbacks for two relationship user requests, each with a failure and a success method. Setting
 * info yields a BaseEntity, and getting info yields a RelationUserEntity.
 */
package com.vellator.lovehealth.main.observer;

import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.RelationUserEntity;

public interface RelationshipUserObserver {
    void setRelationshipUserInfoFail(int retcode, String msg);

    void setRelationshipUserInfoSuccess(BaseEntity res);

    void getRelationshipUserInfoFail(int retcode, String msg);

    void getRelationshipUserInfoSuccess(RelationUserEntity res);
}
