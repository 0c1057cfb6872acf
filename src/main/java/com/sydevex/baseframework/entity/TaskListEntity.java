/*
 * Wraps a reply whose data is a list of PlanDataEntity plans, which getData returns as is.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

/**
 * The user's plans with their tasks.
 */
public class TaskListEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    private ArrayList<PlanDataEntity> data;

    public ArrayList<PlanDataEntity> getData() {
        return data;
    }
}
