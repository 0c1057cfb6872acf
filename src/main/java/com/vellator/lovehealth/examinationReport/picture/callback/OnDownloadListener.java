/*
 * Observer of per-report download results: failure, success with a file path, and progress.
 */
package com.vellator.lovehealth.examinationReport.picture.callback;

public interface OnDownloadListener {

	void onDownloadFail(int reportid);
	void onDownloadSuccess(int reportid,String path);
	void progress(int reportid,int progress);
}
