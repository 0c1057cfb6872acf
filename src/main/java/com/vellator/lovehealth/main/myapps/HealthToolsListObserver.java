/*
 * Callbacks HealthToolsFragment receives for the tool list request: failure code and message, or
 * the result.
 */
package com.vellator.lovehealth.main.myapps;

import com.sydevex.baseframework.entity.HealthToolsListEntity;

public interface HealthToolsListObserver {
    void onGetHealthToolsListFailed(int retCode, String retMsg);

    void onGetHealthToolsListSuccess(HealthToolsListEntity result);
}
