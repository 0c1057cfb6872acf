package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Related examination item detail: its values over time.
 */
public class ExaminationItemDetailRelativeEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private ArrayList<ContentItem> content;
    /** What a value above / below the limits means. */
    private String explainhigh;
    private String explainlow;
    private ArrayList<ItemResultDesc> itemResultDesc;

    public ArrayList<ContentItem> getContent() {
        return content;
    }

    public String getExplainhigh() {
        return explainhigh;
    }

    public String getExplainlow() {
        return explainlow;
    }

    public ArrayList<ItemResultDesc> getItemResultDesc() {
        return itemResultDesc;
    }

    /** One possible result of the item and what it means. */
    public static class ItemResultDesc implements Serializable {
        private static final long serialVersionUID = 1L;

        private String name;
        private String desc;

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }
    }

    public static class ContentItem implements Serializable {
        private static final long serialVersionUID = 1L;

        private String priValue;
        private String time;
        private String unit;
        /** The result as shown, and as a point on the chart with its limits. */
        private String value;
        private String yValue;
        private String yUpLimit;
        private String yDownLimit;

        public String getValue() {
            return value;
        }

        public String getyValue() {
            return yValue;
        }

        public String getyUpLimit() {
            return yUpLimit;
        }

        public String getyDownLimit() {
            return yDownLimit;
        }

        public String getPriValue() {
            return priValue;
        }

        public String getTime() {
            return time;
        }

        public String getUnit() {
            return unit;
        }
    }
}
