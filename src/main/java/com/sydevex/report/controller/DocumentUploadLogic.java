/*
 * Uploads one file for a record and tells DocumentUploadObserver instances whether the server
 * accepted it. upload captures its eight arguments in a BackForeTask, and onBack forwards them to
 * ProtocolImpl.newUploadImg together with a fixed trailing empty string. onFore turns the stored
 * PicPostEntity into a failure or a success: code -1 with the timeout text when it is null, the
 * server's retcode and message when that retcode is non-zero.
 */
package com.sydevex.report.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.PicPostEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.util.http.ProgressListener;
import com.sydevex.report.R;
import com.sydevex.report.observer.DocumentUploadObserver;

public class DocumentUploadLogic extends BaseLogic<DocumentUploadObserver>{
    public static DocumentUploadLogic getInstance() {
        return Singlton.getInstance(DocumentUploadLogic.class);
    }

    /**
     * The ProgressListener is never called in this class. It goes straight to the protocol call,
     * so any progress comes from there, while this class only signals the final outcome.
     */
    public void upload(final int type, final int id, final String uri,
                       final int ordernum, final ProgressListener listener,
                       final int fileSize, final int fileType, final String fileName) {

        new BackForeTask(true) {
            PicPostEntity entity = null;

            @Override
            public void onFore() {
                if (entity == null) {
                    onUploadFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else if (entity.getRetcode() != 0) {
                    onUploadFail(entity.getRetcode(), entity.getMessage());
                } else {
                    onUploadSuccess(entity);
                }
            }

            @Override
            public void onBack() {
                entity = ProtocolImpl.getInstance().newUploadImg(type, id, uri,
                        ordernum, listener, fileSize, fileType, fileName,"");
            }
        };
    }

    private void onUploadFail(int errorCode, String message) {
        for (DocumentUploadObserver o : getObservers()) {
            o.onUploadFail(errorCode, message);
        }
    }

    private void onUploadSuccess(PicPostEntity entity) {
        for (DocumentUploadObserver o : getObservers()) {
            o.onUploadSuccess(entity);
        }
    }
}
