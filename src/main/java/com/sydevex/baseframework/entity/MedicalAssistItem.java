package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * One medication reminder.
 */
public class MedicalAssistItem implements Serializable {
    private static final long serialVersionUID = 1L;
}
