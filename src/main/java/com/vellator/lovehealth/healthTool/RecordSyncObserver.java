package com.vellator.lovehealth.healthTool;

/**
 * Told the outcome of a RecordSyncLogic sync: the summary text on success, the code and message on
 * failure.
 */
public interface RecordSyncObserver {

    void onSyncSuccess(String syncId, String msg);

    void onSyncFailed(int errorCode, String msg);
}
