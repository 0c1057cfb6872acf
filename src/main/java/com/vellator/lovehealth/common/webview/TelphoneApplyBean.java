package com.vellator.lovehealth.common.webview;

/**
 * Data of the page call jumpToTelConsultForm: the service and the service record to apply for.
 */
public class TelphoneApplyBean {

    public String serviceId;
    public String recordId;
}
