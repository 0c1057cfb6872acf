package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Plan list reply: one page of plans and the total count.
 */
public class PlanListEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        private int count;
        private ArrayList<PlanDataItem> data;

        public int getCount() {
            return count;
        }

        /** Number of pages (older reply form). */
        private int pagecount;

        public int getPagecount() {
            return pagecount;
        }

        public ArrayList<PlanDataItem> getData() {
            return data;
        }
    }
}
