/*
 * Holds the id of a newly created report, readable only through getId.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * The report just created.
 */
public class CreateReportItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;

    public int getId() {
        return id;
    }
}
