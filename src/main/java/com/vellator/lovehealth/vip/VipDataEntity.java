package com.vellator.lovehealth.vip;

import java.io.Serializable;

/**
 * One VIP experience card of the user: its name, code, expiry time and state (1 = in use).
 */
public class VipDataEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String code;
    private String failTime;
    private int state;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getFailTime() {
        return failTime;
    }

    public int getState() {
        return state;
    }
}
