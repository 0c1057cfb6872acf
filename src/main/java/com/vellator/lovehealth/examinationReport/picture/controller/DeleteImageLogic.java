/*
 * Deletes a set of images on the server by id and reports the outcome to every registered
 * DeleteImageObserver. deleteImage runs a BackForeTask: onBack calls ProtocolImpl.deleteImages
 * with the id list and keeps the reply in the task's result field, and onFore turns that reply
 * into exactly one fail or success callback. Observers registered with the getInstance object are
 * the ones notified.
 */
package com.vellator.lovehealth.examinationReport.picture.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.vellator.lovehealth.HealthApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.controller.BaseLogic;
import com.vellator.lovehealth.entity.BaseEntity;
import com.vellator.lovehealth.examinationReport.picture.observer.DeleteImageObserver;
import com.vellator.lovehealth.netwrok.ProtocolImpl;

import java.util.ArrayList;
import java.util.List;

public class DeleteImageLogic extends BaseLogic<DeleteImageObserver>{
	
	public static DeleteImageLogic getInstance() {
		return Singlton.getInstance(DeleteImageLogic.class);
	}

    public void deleteImage(final ArrayList<Integer> ids) {
        new BackForeTask(true) {
            BaseEntity result = null;

            @Override
            public void onFore() {
                // No reply becomes code -1 with the network-timeout message.
                if (null == result) {
                    deleteImageFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else {
                    // Nonzero retcode: the server's code and message go to the observers. Zero:
                    // the whole reply is passed on as success.
                    if (0 != result.getRetcode()) {
                        deleteImageFail(result.getRetcode(), result.getMessage());
                    } else {
                        deleteImageSuccess(result);
                    }
                }
            }

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().deleteImages(ids);
            }
        };
    }
    
    private void deleteImageSuccess(BaseEntity result) {
        List<DeleteImageObserver> tmpList = getObservers();
        for (DeleteImageObserver o : tmpList) {
            o.onDeleteImageSuccess(result);
        }
    }
    
    private void deleteImageFail(int errorCode, String msg) {
        List<DeleteImageObserver> tmpList = getObservers();
        for (DeleteImageObserver o : tmpList) {
            o.onDeleteImageFail(errorCode, msg);
        }
    }

}
