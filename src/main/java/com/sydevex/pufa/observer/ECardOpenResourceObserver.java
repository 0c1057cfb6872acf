package com.sydevex.pufa.observer;

import com.sydevex.baseframework.entity.ECardOpenResourceEntity;

/**
 * The resources for opening an e-account (banks, jobs, agreements), or why they could not be loaded.
 */
public interface ECardOpenResourceObserver {
    void onGetECardOpenResourceSucc(ECardOpenResourceEntity entity);

    void onGetECardOpenResourceFail(int code, String message);
}
