/*
 * Models the user's services reply as a public list of Data. Each Data holds one ServiceList with
 * the device type, company code and QR code as Strings.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The user's services with the device each one brings.
 */
public class UserInfoServiceEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public ArrayList<Data> data;

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        public ServiceList serviceList;

        public static class ServiceList implements Serializable {
            private static final long serialVersionUID = 1L;

            public String deviceType;
            public String companyCode;
            public String qrCode;
        }
    }
}
