/*
 * Holds the notes reply as a private list of HealthDataNotesData, read only through getData and
 * null until filled.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

/**
 * Health data notes reply.
 */
public class HealthDataNotesEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    private ArrayList<HealthDataNotesData> data;

    public ArrayList<HealthDataNotesData> getData() {
        return data;
    }
}
