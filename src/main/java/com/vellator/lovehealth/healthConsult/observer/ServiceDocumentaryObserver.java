package com.vellator.lovehealth.healthConsult.observer;

import com.sydevex.baseframework.entity.ServiceDocumentaryEntity;

/**
 * Receives the service documentary list: the entity, or a failure code and message.
 */
public interface ServiceDocumentaryObserver {
    void onGetServiceDocumentaryFailed(int errorCode, String errorMsg);
    void onGetServiceDocumentarySucc(ServiceDocumentaryEntity entity);
}
