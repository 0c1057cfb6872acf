/*
 * One report label: a single private name, read through getLabelName and never set here.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * One label of a report.
 */
public class ReportLabel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String labelName;

    public String getLabelName() {
        return labelName;
    }
}
