/*
 * Callback for download progress, reported as an integer keyed by report id.
 */
package com.sydevex.baseframework.util.http;

public interface DownloadProgressListener {

	void transferred(int reportid,int progress);

}
