package com.vellator.lovehealth.healthCard.observer;

import com.sydevex.baseframework.entity.MoreHealthCardEntity;

/**
 * One page of health cards on sale, or why it could not be loaded.
 */
public interface MoreHealthCardObserver {
    void onGetMoreHealthCardListSucc(MoreHealthCardEntity entity);

    void onGetMoreHealthCardListFail(int errorCode, String errorMsg);
}
