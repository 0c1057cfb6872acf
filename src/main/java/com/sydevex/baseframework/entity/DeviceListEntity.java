package com.sydevex.baseframework.entity;

import java.util.ArrayList;

/**
 * Device list response; data holds one DeviceEntity per device.
 */
public class DeviceListEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;
    public ArrayList<DeviceEntity> data;

    /**
     * One device of the list. A static nested class, so it can be built on its own.
     */
    public static class DeviceEntity {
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
        public int deviceType;
        public int isDataSource;
        public String deviceInfo;
        public String goodsId;

    }
}
