package com.vellator.lovehealth.examinationReport.picture.observer;

import com.vellator.lovehealth.entity.PicPostEntity;

/**
 * Receives the outcome of a document upload. The success callback carries the PicPostEntity
 * response.
 */
public interface DocumentUploadObserver {
	public void onUploadSuccess(PicPostEntity entity);

	public void onUploadFail(int statusCode, String message);
}
