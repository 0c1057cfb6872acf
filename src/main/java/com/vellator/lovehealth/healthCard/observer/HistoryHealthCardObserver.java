package com.vellator.lovehealth.healthCard.observer;

import com.sydevex.baseframework.entity.HistoryHealthCardEntity;

/**
 * The user's health cards, or why they could not be loaded.
 */
public interface HistoryHealthCardObserver {
    void onGetHistoryHealthCardSucc(HistoryHealthCardEntity entity);

    void onGetHistoryHealthCardFail(int errorCode, String errorMsg);
}
