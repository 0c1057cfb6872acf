/*
 * Request body for a third party verification code. HttpJsonRequesProxy turns it into JSON with
 * Gson, so the field names, including those of the nested Para, become the JSON keys.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * Request for a third party verification code.
 */
public class ThirdPartyVerificationCodeRequestData implements Serializable {
    private static final long serialVersionUID = 1L;

    public String thirdParty;
    public int type;
    public Para param;

    public static class Para implements Serializable {
        private static final long serialVersionUID = 1L;

        public String amount;
        public int payType;
        public int promotionId;
    }
}
