/*
 * Record analysis reply. url is private behind a getter, while rptid, type and child_type are
 * public fields, so the report's id and kind can be read or changed directly.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * Record analysis reply: the report to open.
 */
public class RecordAnalysisEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        private String url;
        public String rptid;
        public int type;
        public int child_type;

        public String getUrl() {
            return url;
        }
    }
}
