package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * Body sign (full health data) reply: where the data file is, and Huawei errors if any.
 */
public class BodySignEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        private long lasttime;
        private String url;
        public String huaweiError;
        public String huaweiErrMsg;
        public String huaweiSn;
        public int huaweiErrCode;
        public String privacyBackUrl;

        public long getLasttime() {
            return lasttime;
        }

        public String getUrl() {
            return url;
        }
    }
}
