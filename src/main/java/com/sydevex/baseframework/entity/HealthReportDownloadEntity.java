package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * Health report download reply: where to fetch the file and its size.
 */
public class HealthReportDownloadEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public Data data;

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        public String downUrl;
        public String fileSize;
    }
}
