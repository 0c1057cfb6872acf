package com.vellator.lovehealth.main.servicehall.observer;

import com.sydevex.baseframework.entity.HealthToolsListEntity;
import com.sydevex.baseframework.entity.ServiceHallEntity;

public interface ServiceHallObserver {
    void getServiceHallFail(int errorCode, String message);

    void getServiceHallSuccess(ServiceHallEntity serviceHallEntity);

    /** The no-service page was left: the hall is shown again. */
    void onNoServiceActivityBack();

    void onToolClick(int position, HealthToolsListEntity.HealthTools.AppItem appItem);

    /** A chat message arrived by push; observers that show an unread mark override this. */
    default void receiveMsg() {
    }

    /** The consult messages were read. */
    default void msgReaded() {
    }
}
