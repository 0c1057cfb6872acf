package com.vellator.lovehealth.healthdict.observer;

import com.sydevex.baseframework.entity.KeyWordsEntity;

/**
 * Receives the hot dictionary keywords, or a failure code and message.
 */
public interface KeyWordsObserver {
    void onGetKeywordFail(int errorCode, String message);
    void onGetKeywordSucc(KeyWordsEntity result);
}
