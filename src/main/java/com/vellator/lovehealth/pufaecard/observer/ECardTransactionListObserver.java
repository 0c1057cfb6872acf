package com.vellator.lovehealth.pufaecard.observer;

import com.sydevex.baseframework.entity.ECardTransactionListEntity;

/**
 * A page of the bank e-account's transactions, or why it could not be loaded.
 */
public interface ECardTransactionListObserver {
    void onGetECardTransactionListSucc(ECardTransactionListEntity entity);

    void onGetECardTransactionListFail(int code, String message);
}
