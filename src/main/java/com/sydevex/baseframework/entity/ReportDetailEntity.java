/*
 * Models the examination report detail reply. Its public Data holds a summary text, a list of
 * ReportDetailItem for the items outside their limits, and the report itself as a plain Object.
 * ReportDetailItem keeps its fields private and exposes them through getters only.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Examination report detail reply: the summary, the items out of limits and the report itself.
 */
public class ReportDetailEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public Data data;

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        public String summaryExplain;
        public ArrayList<ReportDetailItem> outLimits;
        /**
         * Typed as Object, so callers must cast or convert it themselves; nothing here assumes a
         * structure.
         */
        public Object primReportDetail;
    }

    /**
     * One examination item out of its limits.
     */
    public static class ReportDetailItem implements Serializable {
        private static final long serialVersionUID = 1L;

        private String field;
        private String fieldId;
        private int type;
        private String unit;
        private String limit;
        private String value;
        /**
         * An int flag that reads 0 when unset, so 0 cannot be told apart from a missing value.
         */
        private int over;

        public String getField() {
            return field;
        }

        public String getFieldId() {
            return fieldId;
        }

        public int getType() {
            return type;
        }

        public String getUnit() {
            return unit;
        }

        public String getLimit() {
            return limit;
        }

        public String getValue() {
            return value;
        }

        public int getOver() {
            return over;
        }
    }
}
