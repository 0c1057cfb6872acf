/*
 * Callbacks for loading my service list: failure code and message, or the list entity.
 */
package com.vellator.lovehealth.main.servicehall;

import com.sydevex.baseframework.entity.MyServiceListEntity;

public interface MyServiceListObserver {
    void getMyServiceListFail(int retCode, String message);

    void getMyServiceListSuccess(MyServiceListEntity entity);
}
