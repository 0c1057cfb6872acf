package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * Third party verification code reply: the transaction and its amount.
 */
public class ThirdPartyVerificationCodeEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public Data data;

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        public String transId;
        public String amount;
    }
}
