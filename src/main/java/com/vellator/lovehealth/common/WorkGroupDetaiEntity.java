package com.vellator.lovehealth.common;

/**
 * Data of the page call goToWorkGroupDetail: the doctor group's service and how to open it.
 */
public class WorkGroupDetaiEntity {

    private int openMode;
    private String serviceId;

    public int getOpenMode() {
        return openMode;
    }

    public String getServiceId() {
        return serviceId;
    }
}
