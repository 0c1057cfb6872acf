/*
 * Deletes a batch of images by id and reports the result to DeleteImageObserver instances.
 * deleteImage wraps ProtocolImpl.deleteImages in a BackForeTask. Its onFore maps a null response
 * to code -1 with the timeout text, a non-zero retcode to a failure carrying the server message,
 * and retcode 0 to success with the full BaseEntity.
 */
package com.sydevex.report.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.report.R;
import com.sydevex.report.observer.DeleteImageObserver;

import java.util.ArrayList;

public class DeleteImageLogic extends BaseLogic<DeleteImageObserver> {
    public static DeleteImageLogic getInstance() {
        return Singlton.getInstance(DeleteImageLogic.class);
    }

    public void deleteImage(final ArrayList<Integer> ids) {
        new BackForeTask(true) {
            BaseEntity entity = null;

            @Override
            public void onBack() {
                // The ids list is not copied in this class, so onBack sends whatever the list
                // holds at the moment it runs.
                entity = ProtocolImpl.getInstance().deleteImages(ids);
            }

            @Override
            public void onFore() {
                if (entity == null) {
                    deleteImageFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else if (entity.getRetcode() != 0) {
                    deleteImageFail(entity.getRetcode(), entity.getMessage());
                } else {
                    deleteImageSuccess(entity);
                }
            }
        };
    }

    private void deleteImageSuccess(BaseEntity entity) {
        for (DeleteImageObserver o : getObservers()) {
            o.onDeleteImageSuccess(entity);
        }
    }

    private void deleteImageFail(int errorCode, String msg) {
        for (DeleteImageObserver o : getObservers()) {
            o.onDeleteImageFail(errorCode, msg);
        }
    }
}
