package com.vellator.lovehealth.healthTool;

import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.EcgUserTaskEntity;

/**
 * Told the outcome of the ECG reminder requests made by ECGLogic: the saved reminder was read,
 * a reminder was saved, or a request failed.
 */
public interface EcgNotifyLogicObserver {

    void onQuerySuccess(EcgUserTaskEntity result);

    void onAddSuccess(BaseEntity result);

    void onFailed(int code, String msg);
}
