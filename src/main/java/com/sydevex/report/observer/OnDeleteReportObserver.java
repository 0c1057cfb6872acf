/*
 * Callback pair for a report deletion: response entity or failure status and message.
 */
package com.sydevex.report.observer;

import com.sydevex.baseframework.entity.BaseEntity;

public interface OnDeleteReportObserver {
	public void onDeleteSuccess(BaseEntity entity);

	public void onDeleteFailed(int statusCode, String message);
}
