package com.vellator.lovehealth.healthTask.entity;

import com.sydevex.baseframework.entity.PlanDataItem;

/**
 * One plan of the older plan list: the same row as the framework's plan item.
 */
public class TaskDataItem extends PlanDataItem {
    private static final long serialVersionUID = 1L;
}
