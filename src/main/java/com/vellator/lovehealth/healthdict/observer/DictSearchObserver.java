package com.vellator.lovehealth.healthdict.observer;

import com.sydevex.baseframework.entity.DictSearchEntity;

/**
 * Receives a dictionary search result, or a failure code and message.
 */
public interface DictSearchObserver {
    void onSearchDictFail(int errorCode, String message);
    void onSearchDictSucc(DictSearchEntity result);
}
