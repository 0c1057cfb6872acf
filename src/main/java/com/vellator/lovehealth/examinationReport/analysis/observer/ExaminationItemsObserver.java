/*
 * Callback for an examination item request: an ExaminationListEntity, or an error code and
 * message.
 */
package com.vellator.lovehealth.examinationReport.analysis.observer;

import com.sydevex.baseframework.entity.ExaminationListEntity;

public interface ExaminationItemsObserver {
	void onSuccess(ExaminationListEntity mInstall);
	void onFailed(int errorCode,String errorMsg);
}
