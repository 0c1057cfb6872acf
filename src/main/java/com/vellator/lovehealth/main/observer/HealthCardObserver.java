/*
 * Health card request callbacks: the entity on success, or code and message.
 */
package com.vellator.lovehealth.main.observer;

import com.sydevex.baseframework.entity.HealthCardEntity;

public interface HealthCardObserver {
    void onGetHealthCardSucc(HealthCardEntity data);

    void onGetHealthCardFail(int code, String msg);
}
