package com.vellator.lovehealth.pufaecard.observer;

import com.sydevex.baseframework.entity.ECardTransactionInfoEntity;

/**
 * One transaction of the bank e-account, or why it could not be loaded.
 */
public interface ECardTransactionInfoObserver {
    void onGetECardTransactionInfoSucc(ECardTransactionInfoEntity entity);

    void onGetECardTransactionInfoFail(int code, String message);
}
