package com.vellator.lovehealth.healthTool.main;

import com.sydevex.baseframework.entity.RecordAnalysisEntity;

/**
 * Listener of MyRecordLogic.recordAnalysis: the records analysis of a period, or why it failed.
 */
public interface AnalysisObserver {

    void onSuccess(RecordAnalysisEntity recordAnalysisEntity);

    void onFailed(int code, String msg);
}
