package com.vellator.lovehealth.examinationReport.picture.callback;

public interface OnUploadListener {

	/**
	 * Signals that an upload finished, without passing any result data.
	 */
	void onUploadFinished();
}
