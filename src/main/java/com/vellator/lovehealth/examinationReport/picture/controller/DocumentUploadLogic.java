/*
 * Uploads one file for a report and reports the outcome to every registered
 * DocumentUploadObserver. upload runs a BackForeTask: onBack passes all arguments, including the
 * caller's ProgressListener, to ProtocolImpl.newUploadImg and keeps the PicPostEntity reply.
 * onFore maps that reply to a fail or success callback. Progress goes to the given listener, not
 * to the observers.
 */
package com.vellator.lovehealth.examinationReport.picture.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.vellator.lovehealth.HealthApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.controller.BaseLogic;
import com.vellator.lovehealth.entity.PicPostEntity;
import com.vellator.lovehealth.examinationReport.picture.callback.ProgressListener;
import com.vellator.lovehealth.examinationReport.picture.observer.DocumentUploadObserver;
import com.vellator.lovehealth.netwrok.ProtocolImpl;

import java.util.List;

public class DocumentUploadLogic extends BaseLogic<DocumentUploadObserver>{
	
	public static DocumentUploadLogic getInstance() {
		return Singlton.getInstance(DocumentUploadLogic.class);
	}

	public void upload(final int type,final int id,final String uri, final int ordernum, final ProgressListener listener ,final int fileSize,final int fileType,final String fileName) {
        new BackForeTask(true) {
            PicPostEntity result = null;

            @Override
            public void onFore() {
                // A missing reply is reported as code -1 with the network-timeout string.
                if (null == result) {
                	onUploadFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else {
                    // Only retcode 0 is success; otherwise the server's code and message are
                    // forwarded unchanged.
                    if (0 != result.getRetcode()) {
                    	onUploadFail(result.getRetcode(), result.getMessage());
                    } else {
                    	onUploadSuccess(result);
                    }
                }
            }

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().newUploadImg(type, id, uri, ordernum,listener ,fileSize,fileType,fileName);
            }
        };
    }
	
	private void onUploadFail(int errorCode, String msg) {
        List<DocumentUploadObserver> tmplist = getObservers();
		for (DocumentUploadObserver o : tmplist) {
			o.onUploadFail(errorCode, msg);
		}
    }
    
    private void onUploadSuccess(PicPostEntity result) {
        List<DocumentUploadObserver> tmplist = getObservers();
        for (DocumentUploadObserver o : tmplist) {
            o.onUploadSuccess(result);
        }
    }
	

}
