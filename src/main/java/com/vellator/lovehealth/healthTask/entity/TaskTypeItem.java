package com.vellator.lovehealth.healthTask.entity;

import com.sydevex.baseframework.entity.PlanTypeItem;

/**
 * One plan type of the older plan list: the same as the framework's plan type.
 */
public class TaskTypeItem extends PlanTypeItem {
    private static final long serialVersionUID = 1L;
}
