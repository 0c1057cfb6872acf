/*
 * Holds an examination item's detail: a list of ContentItem readings, texts for high and low
 * results, and result descriptions that reuse ExaminationItemDetailRelativeEntity.ItemResultDesc.
 * All fields are private and have getters only.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Examination item detail: its values over time.
 */
public class ExaminationListDetailItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private ArrayList<ContentItem> content;
    /** What a value above / below the limits means. */
    private String explainhigh;
    private String explainlow;
    /**
     * Reuses the nested type of ExaminationItemDetailRelativeEntity, so changing that class also
     * changes the shape of this one.
     */
    private ArrayList<ExaminationItemDetailRelativeEntity.ItemResultDesc> itemResultDesc;

    public ArrayList<ContentItem> getContent() {
        return content;
    }

    public String getExplainhigh() {
        return explainhigh;
    }

    public String getExplainlow() {
        return explainlow;
    }

    public ArrayList<ExaminationItemDetailRelativeEntity.ItemResultDesc> getItemResultDesc() {
        return itemResultDesc;
    }

    public static class ContentItem implements Serializable {
        private static final long serialVersionUID = 1L;

        private String value;
        private String time;
        private String unit;
        /**
         * The limits are strings like the value, so comparing a value against them needs parsing
         * by the caller; nothing here checks that they are numeric.
         */
        private String upLimit;
        private String downLimit;

        public String getUpLimit() {
            return upLimit;
        }

        public String getDownLimit() {
            return downLimit;
        }

        public String getValue() {
            return value;
        }

        public String getTime() {
            return time;
        }

        public String getUnit() {
            return unit;
        }
    }
}
