/*
 * Callback pair for an upload: posted-picture entity on success, status and message on failure.
 */
package com.sydevex.report.observer;

import com.sydevex.baseframework.entity.PicPostEntity;

public interface DocumentUploadObserver {
	public void onUploadSuccess(PicPostEntity entity);

	public void onUploadFail(int statusCode, String message);
}
