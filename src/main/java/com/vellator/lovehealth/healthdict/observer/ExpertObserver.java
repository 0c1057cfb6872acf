package com.vellator.lovehealth.healthdict.observer;

import com.sydevex.baseframework.entity.QuestionEntity;

/**
 * Receives the expert questions of one tag, or a failure code and message for that tag.
 */
public interface ExpertObserver {
    void onGetQuestionFail(int tagid, int errorCode, String message);
    void onGetQuestionSucc(int tagid, QuestionEntity result);
}
