package com.vellator.lovehealth.healthTool.scanner;

import java.io.Serializable;

/**
 * One existing binding of a device, as listed in the content of a "device already bound"
 * (retcode 90) scan reply.
 */
public class DeviceAlreadyBindEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public String mobile;
    public String nickname;
    public String order;
}
