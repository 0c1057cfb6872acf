package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Examination item detail: its values over time.
 */
public class ExaminationListDetailItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private ArrayList<ContentItem> content;

    public ArrayList<ContentItem> getContent() {
        return content;
    }

    public static class ContentItem implements Serializable {
        private static final long serialVersionUID = 1L;

        private String value;
        private String time;
        private String unit;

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
