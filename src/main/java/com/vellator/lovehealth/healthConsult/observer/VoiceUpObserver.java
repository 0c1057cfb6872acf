/*
 * Receives the upload outcome from VoiceUpLogic: fail with code and message, or success.
 */
package com.vellator.lovehealth.healthConsult.observer;

import com.sydevex.baseframework.entity.VoiceUpEntity;

public interface VoiceUpObserver {
    void fail(int code, String msg);
    void success(VoiceUpEntity voiceUpEntity);
}
