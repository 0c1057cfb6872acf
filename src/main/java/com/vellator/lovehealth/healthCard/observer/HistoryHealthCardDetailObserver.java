package com.vellator.lovehealth.healthCard.observer;

import com.sydevex.baseframework.entity.HistoryHealthCardDetailEntity;

/**
 * The detail of one of the user's health cards, or why it could not be loaded.
 */
public interface HistoryHealthCardDetailObserver {
    void onGetHistoryHealthCardDetailSucc(HistoryHealthCardDetailEntity entity);

    void onGetHistoryHealthCardDetailFail(int errorCode, String errorMsg);
}
