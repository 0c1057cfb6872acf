/*
 * Fetches ad image data for a district in a BackForeTask and reports it to each registered
 * GetADImageObserver. Every notification is tagged with the image type given to the constructor.
 */
package com.sydevex.baseframework.controller;

import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.R;
import com.sydevex.baseframework.entity.DistrictImgEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.observer.GetADImageObserver;

public class GetADImageLogic extends BaseLogic<GetADImageObserver> {

    /**
     * Starts at -1 and is replaced by the constructor argument. It is passed back with every
     * callback, so an observer listening to several instances can tell their results apart.
     */
    private int imageType = -1;

    public GetADImageLogic(int type) {
        imageType = type;
    }

    public void fireGetImageSucc(DistrictImgEntity result) {
        for (GetADImageObserver ob : getObservers()) {
            ob.onGetImageSucc(result, imageType);
        }
    }

    public void fireGetImageFail(int retCode, String message) {
        for (GetADImageObserver ob : getObservers()) {
            ob.onGetImageFail(retCode, message, imageType);
        }
    }

    public void getAdImage(final String districtAbbr) {
        new BackForeTask(true) {
            DistrictImgEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getDistrictImgEntity(districtAbbr);
            }

            @Override
            public void onFore() {
                // A null result reports code -1 with the network-error string. Otherwise retcode 0
                // means success, and any other code is forwarded together with the server's
                // message.
                if (result == null) {
                    fireGetImageFail(-1, HealthApplication.getContext()
                            .getResources().getString(R.string.str_network_error_msg));
                } else {
                    if (result.getRetcode() == 0) {
                        fireGetImageSucc(result);
                    } else if (result.getRetcode() != 0) {
                        fireGetImageFail(result.getRetcode(), result.getMessage());
                    }
                }
            }
        };
    }
}
