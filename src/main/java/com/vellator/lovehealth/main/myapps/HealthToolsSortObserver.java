/*
 * Callbacks for saving the tools' order; HealthToolsFragment answers both with a toast.
 */
package com.vellator.lovehealth.main.myapps;

import com.sydevex.baseframework.entity.HealthToolsSortEntity;

public interface HealthToolsSortObserver {
    void onHealthToolsSortFailed(int retCode, String retMsg);

    void onHealthToolsSortSuccess(HealthToolsSortEntity result);
}
