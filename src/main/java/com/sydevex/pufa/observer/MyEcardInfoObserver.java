package com.sydevex.pufa.observer;

import com.sydevex.baseframework.entity.MyECardInfoEntity;

/**
 * Receives the outcome of loading the user's bank e-account information.
 */
public interface MyEcardInfoObserver {
    void onGetMyEcardInfoSucc(MyECardInfoEntity entity);

    void onGetMyEcardInfoFail(int code, String msg);
}
