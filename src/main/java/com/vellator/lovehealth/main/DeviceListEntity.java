package com.vellator.lovehealth.main;

import com.vellator.lovehealth.entity.BaseEntity;

import java.util.ArrayList;

/**
 * Device list response; data holds one DeviceEntity per device.
 */
public class DeviceListEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;
    public ArrayList<DeviceEntity> data;

    /**
     * A non-static inner class, so every instance needs an enclosing DeviceListEntity.
     */
    public class DeviceEntity {
        public String deviceName;
        public String deviceLogo;
        public String companyCode;
        public String personid;
        public String deviceId;
        public String sn;
        public String mobile;
        public String realtName;
        public String params1;
        public String params2;
        public int isBind;

    }
}
