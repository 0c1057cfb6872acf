package com.sydevex.baseframework.controller;

import android.xutil.Singlton;
import android.xutil.task.BackTask;

import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.util.http.DownloadListener;

import java.io.File;

/**
 * Downloads a file in the background. Begin, progress and the outcome go to the given listener,
 * on the download thread.
 */
public class DownloadLogic {

    public static DownloadLogic getInstance() {
        return Singlton.getInstance(DownloadLogic.class);
    }

    /**
     * Downloads url into localFile; the listener gets onDownloadBegin, progress, and then
     * onDownloadComplete(localFile) or onDownloadError(message).
     */
    public void onDownloadFile(final String url, final File localFile, final DownloadListener listener) {
        new BackTask(true) {
            @Override
            public void onBack() {
                ProtocolImpl.getInstance().download(url, listener, localFile);
            }
        };
    }
}
