/*
 * Loads service hall data for an HMO and location, keeps the HMO flag from the last complete
 * response, and relays UI events to ServiceHallObserver instances. onFore reports failure for a
 * null response, for a nonzero retcode, or for a response missing data or data.hmo; otherwise it
 * reports success and records hmoFlag. The other public fire methods make no requests and only
 * relay clicks, back presses and message events.
 */
package com.vellator.lovehealth.main.servicehall.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.HealthToolsListEntity;
import com.sydevex.baseframework.entity.ServiceHallEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.servicehall.observer.ServiceHallObserver;

public class ServiceHallLogic extends BaseLogic<ServiceHallObserver> {

    /**
     * Holds hmoFlag from the last response that had data.hmo. It is 0 until such a response
     * arrives and keeps its old value after any failure.
     */
    private int hmoFlag;

    public static ServiceHallLogic getInstance() {
        return Singlton.getInstance(ServiceHallLogic.class);
    }

    public int getHmoFlag() {
        return hmoFlag;
    }

    public void getServiceHallData(final String hmoId, final String lng, final String lat) {
        new BackForeTask(true) {
            ServiceHallEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getServiceHallData(hmoId,lng,lat);

            }

            @Override
            public void onFore() {
                if (result == null) {
                    // A null response here uses the timeout string rather than the general network
                    // error text.
                    fireGetServiceHallFail(-1,
                            HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else if (result.getRetcode() != 0) {
                    fireGetServiceHallFail(result.getRetcode(), result.getMessage());

                } else {
                    // The token is saved for any zero retcode, even when the data check below then
                    // reports failure.
                    HealthApplication.mUserCache.setToken(result.getToken());
                    if(result.data == null || result.data.hmo == null){
                        // Code -2 with an empty message marks a zero-retcode response that lacks
                        // data or hmo, which keeps it distinct from -1 and from server codes.
                        fireGetServiceHallFail(-2, "");
                    }else{
                        fireGetServiceHallSuccess(result);
                        // Set after observers run, so getHmoFlag called inside
                        // getServiceHallSuccess returns the previous value, for example 0 on the
                        // first load.
                        hmoFlag = result.data.hmo.hmoFlag;
                    }
                }

            }
        };

    }

    private void fireGetServiceHallFail(int code, String message) {
        for (ServiceHallObserver observer : getObservers()) {
            observer.getServiceHallFail(code, message);
        }
    }

    private void fireGetServiceHallSuccess(ServiceHallEntity result) {
        for (ServiceHallObserver observer : getObservers()) {
            observer.getServiceHallSuccess(result);
        }
    }

    public void fireOnNoServiceActivityBack() {
        for (ServiceHallObserver observer : getObservers()) {
            observer.onNoServiceActivityBack();
        }
    }

    /**
     * position and appItem pass to onToolClick unchanged; no request is made.
     */
    public void fireOnToolClick(int position, HealthToolsListEntity.HealthTools.AppItem appItem) {
        for (ServiceHallObserver observer : getObservers()) {
            observer.onToolClick(position, appItem);
        }
    }

    /** A chat message arrived by push. */
    public void fireReceiveMsg() {
        for (ServiceHallObserver observer : getObservers()) {
            observer.receiveMsg();
        }
    }

    /** The consult screen was shown, so its messages count as read. */
    public void fireMsgReaded() {
        for (ServiceHallObserver observer : getObservers()) {
            observer.msgReaded();
        }
    }
}
