/*
 * Requests a chat page URL for a service, doctor and record, and delivers it to the observer
 * passed in with that request. Each call records doctorId as the H5 IM id in APPCache, adds the
 * observer to the shared singleton, then runs the protocol call in a BackForeTask and fans out the
 * outcome. Both fan-out methods remove each observer after notifying it, so an observer hears one
 * result and must be passed again for the next request. With two requests in flight, the first
 * response reaches and removes both observers.
 */
package com.vellator.lovehealth.healthConsult.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.GetChatUrlEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.util.APPCache;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.observer.ChatUrlObserver;

public class ChatUrlLogic extends BaseLogic<ChatUrlObserver> {
    public static ChatUrlLogic getInstance() {
        return Singlton.getInstance(ChatUrlLogic.class);
    }

    /**
     * Int overload: String.valueOf turns serviceID 12 into "12" (and likewise doctorId), then
     * forwards to the String version.
     */
    public void getAskDoctorList(int serviceID,int doctorId, String recordId, ChatUrlObserver chatUrlObserver) {
        getAskDoctorList(String.valueOf(serviceID),String.valueOf(doctorId),recordId,chatUrlObserver);
    }

    public void getAskDoctorList(final String serviceID, final String doctorId, final String recordId, ChatUrlObserver chatUrlObserver) {
        // The id is cached before the request runs, so it stays set even if the request later
        // fails.
        APPCache.getInstance().setH5ImId(doctorId);
        addObserver(chatUrlObserver);
        new BackForeTask(true) {

            GetChatUrlEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getChatUrl(serviceID,doctorId, recordId);
            }

            @Override
            public void onFore() {
                if (result == null) {
                    fireAskDoctorListFailed(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                } else if (result.getRetcode() != 0) {
                    fireAskDoctorListFailed(result.getRetcode(), result.getMessage());
                } else {
                    fireAskDoctorListSucc(result);
                }

            }

        };
    }

    public void fireAskDoctorListFailed(int errcode, String errmsg) {
        for (ChatUrlObserver observer : this.getObservers()) {
            observer.onFailed(errcode, errmsg);
            removeObserver(observer);
        }
    }

    public void fireAskDoctorListSucc(GetChatUrlEntity entity) {
        for (ChatUrlObserver observer : this.getObservers()) {
            observer.onSuccess(entity);
            removeObserver(observer);
        }
    }


}
