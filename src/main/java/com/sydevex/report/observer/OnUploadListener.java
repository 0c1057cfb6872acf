/*
 * Observer told once an upload has finished.
 */
package com.sydevex.report.observer;

public interface OnUploadListener {

	void onUploadFinished();
}
