/*
 * Callback for a report item request whose result arrives in one of three forms, each handled by
 * its own onSuccess overload; a failure gives an error code and message.
 */
package com.sydevex.report.observer;

import com.sydevex.baseframework.entity.ExaminationListDetailEntity;
import com.sydevex.baseframework.entity.ExaminationListDetailRelativeEntity;
import com.sydevex.baseframework.entity.ExaminationTxtDetailEntity;

public interface ExaminationReportItemFormObserver {
	void onSuccess(ExaminationTxtDetailEntity mInstall);//文字
	void onSuccess(ExaminationListDetailEntity mInstall);//表格
	void onSuccess(ExaminationListDetailRelativeEntity mInstall);//相对于表格
	void onFailed(int errorCode,String errorMsg);
}
