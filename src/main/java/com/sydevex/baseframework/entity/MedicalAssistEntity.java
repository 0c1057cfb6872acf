/*
 * Carries the reminders as a public list of MedicalAssistItem, null until filled.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

/**
 * The user's medication reminders.
 */
public class MedicalAssistEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public ArrayList<MedicalAssistItem> data;
}
