package com.vellator.lovehealth.healthTool.urineroutine;

import java.io.Serializable;

/**
 * Reply of the urine-test service's detail call (v1/njuserdata/getdetails): error 0 on success,
 * otherwise an error code and error_msg.
 */
public class UrineRoutineDetailEntity implements Serializable {

    private int error;
    private String error_msg;

    public int getError() {
        return error;
    }

    public String getError_msg() {
        return error_msg;
    }
}
