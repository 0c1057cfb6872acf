package com.vellator.lovehealth.examinationReport.picture.callback;

public interface DownloadProgressListener {

	/**
	 * Reports the download progress of the report with this ID.
	 */
	void transferred(int reportid,int progress);

}
