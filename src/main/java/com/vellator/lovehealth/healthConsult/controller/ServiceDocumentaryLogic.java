/*
 * Fetches one page of service history records for a service and reports it to each registered
 * ServiceDocumentaryObserver. getServiceDocumentary captures queryTime, pageSize and mServiceId in
 * a BackForeTask. onBack passes them to ProtocolImpl.getServiceDocumentary and keeps the reply in
 * the result field. onFore then calls fireGetServiceDocumentaryFailed or
 * fireServiceDocumentarySucc, which loop over getObservers. queryTime is an int here.
 */
package com.vellator.lovehealth.healthConsult.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.ServiceDocumentaryEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.observer.ServiceDocumentaryObserver;

public class ServiceDocumentaryLogic extends BaseLogic<ServiceDocumentaryObserver> {

    public static ServiceDocumentaryLogic getInstance() {
        return Singlton.getInstance(ServiceDocumentaryLogic.class);
    }

    /**
     * 服务历史接口------健康备忘接口
     */
    public void getServiceDocumentary (final int queryTime,final int pageSize,final String mServiceId) {
        new BackForeTask(true) {
            // Set in onBack, read in onFore; null means the protocol call gave nothing back.
            ServiceDocumentaryEntity result = null;

            @Override
            public void onBack() {
                // The three arguments reach ProtocolImpl unchanged; no paging bounds are enforced
                // in this class.
                result = ProtocolImpl.getInstance().getServiceDocumentary(queryTime,pageSize,mServiceId);
            }

            @Override
            public void onFore() {
                // A null reply becomes -1 with the network error string. A nonzero retcode is
                // reported with the server message, for example code 7 with its text. Retcode 0
                // sends the whole ServiceDocumentaryEntity to onGetServiceDocumentarySucc.
                if (result == null) {
                    fireGetServiceDocumentaryFailed(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                } else {
                    if (result.getRetcode() != 0) {
                        fireGetServiceDocumentaryFailed(result.getRetcode(), result.getMessage());
                    } else {
                        fireServiceDocumentarySucc(result);
                    }
                }
            }
        };
    }

    /**
     * 通知获取服务历史接口------健康备忘接口失败
     *
     * @param errorCode
     * @param errorMsg
     */
    public void fireGetServiceDocumentaryFailed(int errorCode, String errorMsg) {
        // Calls onGetServiceDocumentaryFailed on every observer in getObservers order.
        for (ServiceDocumentaryObserver observer : getObservers()) {
            observer.onGetServiceDocumentaryFailed(errorCode, errorMsg);
        }
    }

    /**
     * 通知获取服务历史接口------健康备忘接口成功
     */
    public void fireServiceDocumentarySucc(ServiceDocumentaryEntity mServiceDocumentaryEntity) {
        for (ServiceDocumentaryObserver observer : getObservers()) {
            observer.onGetServiceDocumentarySucc(mServiceDocumentaryEntity);
        }
    }

}
