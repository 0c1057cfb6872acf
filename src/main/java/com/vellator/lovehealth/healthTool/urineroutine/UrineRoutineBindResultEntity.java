package com.vellator.lovehealth.healthTool.urineroutine;

import java.io.Serializable;

/**
 * Reply of the urine-test service's bind call (v1/usersign/isbind): error 0 with data.usertoken,
 * or an error code and error_msg.
 */
public class UrineRoutineBindResultEntity implements Serializable {

    private int error;
    private String error_msg;
    private Data data;

    public int getError() {
        return error;
    }

    public String getError_msg() {
        return error_msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private String usertoken;

        public String getUsertoken() {
            return usertoken;
        }
    }
}
