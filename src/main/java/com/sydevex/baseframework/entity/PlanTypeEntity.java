/*
 * Reply whose private list of PlanTypeItem plan types is read through getData() only.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

/**
 * Plan types reply.
 */
public class PlanTypeEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    private ArrayList<PlanTypeItem> data;

    public ArrayList<PlanTypeItem> getData() {
        return data;
    }
}
