package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * Reply for a scanned QR code: its kind and content. The content is JSON of a Doctor, a Hospital or a device.
 */
public class ScannerResult extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public Data data;

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        public int codeType;
        public String content;
    }

    public static class Doctor implements Serializable {
        private static final long serialVersionUID = 1L;

        public String serviceId;
    }

    public static class Hospital implements Serializable {
        private static final long serialVersionUID = 1L;

        public String hmoId;
        public String name;
    }
}
