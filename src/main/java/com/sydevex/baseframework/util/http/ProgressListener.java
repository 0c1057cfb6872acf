/*
 * Callback that takes a total file size, running transferred amounts and a finish signal.
 */
package com.sydevex.baseframework.util.http;

public interface ProgressListener {

    void setFileSize(long size);
	void transferred(long size);
	void finish();

}
