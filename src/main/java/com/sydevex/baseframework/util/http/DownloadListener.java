package com.sydevex.baseframework.util.http;

import java.io.File;

/**
 * Progress and outcome of HttpUtil.download(String, DownloadListener, File). The calls come on
 * the thread that runs the download.
 */
public interface DownloadListener {

    void onDownloadBegin();

    /** Percent done, 0 to 100 (stays 0 when the server sends no length). */
    void progress(int progress);

    void onDownloadComplete(File file);

    void onDownloadError(String error);
}
