package com.vellator.lovehealth.family;

import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.MemberListEntity;

/**
 * Results of MemberListLogic: the family member list, and removing (unfollowing) a member.
 */
public interface MemberListObserver {
    void onMemberListSuccess(MemberListEntity entity);

    void onMemberListFailed(int errorCode, String errorMsg);

    void onunAttentionSuccess(BaseEntity entity);

    void onunAttentionFailed(int errorCode, String errorMsg);
}
