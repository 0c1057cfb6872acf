package com.vellator.lovehealth.family;

/**
 * Result of SetAttentionLogic: following or unfollowing a family member's health data.
 */
public interface SetAttentionObserver {
    void onSetAttentionSuccess(String message);

    void onSetAttentionFailed(int errorCode, String errorMsg);
}
