/*
 * Wraps a custom plan reply in a private Data, reached by getData, which holds an isplaned flag
 * and a list of PlanDataEntity plans. No code here assigns these fields, so they keep 0 or null
 * unless filled by reflection or deserialization.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Custom plan reply: whether a plan is set and its plans.
 */
public class CustomePlanEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        private int isplaned;
        private ArrayList<PlanDataEntity> list;

        public int getIsplaned() {
            return isplaned;
        }

        public ArrayList<PlanDataEntity> getList() {
            return list;
        }
    }
}
