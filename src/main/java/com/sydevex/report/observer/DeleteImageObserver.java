/*
 * Callback pair for an image deletion: response entity on success, status and message on failure.
 */
package com.sydevex.report.observer;

import com.sydevex.baseframework.entity.BaseEntity;

public interface DeleteImageObserver {
	public void onDeleteImageSuccess(BaseEntity entity);

	public void onDeleteImageFail(int statusCode, String message);
}
