package com.sydevex.baseframework.entity;

import java.io.Serializable;

/**
 * One medication reminder.
 */
public class MedicalAssistItem implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Id of the reminder on the server; DeleteAssist sends it as code. */
    public String serverId;
    public String drugCode;
    public String name;
    public String factory;
    /** Up to four times "HH:mm"; an unset slot is empty or "——". */
    public String time1;
    public String time2;
    public String time3;
    public String time4;
    /** "1" every day, "2" on the week days in notifyValue, "3" every notifyValue days. */
    public String notifyType;
    public String notifyValue;
    /** Dose, e.g. "1.5". */
    public String size;
    public String unit;
    /** Days of the treatment. */
    public int treatment;
    /** State of each time slot followed by "|": 0 reminder on, 1 off, -1 unset. */
    public String timeState;
}
