package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply envelope plus the e-account's transactions (TransactionRecordActivity lists them).
 */
public class ECardTransactionListEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public ArrayList<Transaction> data;

    public static class Transaction implements Serializable {
        private static final long serialVersionUID = 1L;

        public long transactionId;
        /** 1 recharge, 2 withdraw, 3 payment. */
        public int type;
        public String title;
        /** Signed amount as shown, e.g. "+100.00" or "-20.00". */
        public String amount;
        public String time;
    }
}
