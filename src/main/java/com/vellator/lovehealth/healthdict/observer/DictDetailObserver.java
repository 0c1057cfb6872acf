package com.vellator.lovehealth.healthdict.observer;

import com.sydevex.baseframework.entity.DictDetailEntity;

/**
 * Receives a dictionary detail (disease or question), or a failure code and message.
 */
public interface DictDetailObserver {
    void onGetDictDeetailFail(int errorCode, String message);
    void onGetDictDeetailSucc(DictDetailEntity result);
}
