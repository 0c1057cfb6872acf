package com.vellator.lovehealth.healthTool.heartjump;

import java.io.Serializable;

/**
 * One point of a continuous heart-rate series: the rate (count) at a time of day (date, "HH:mm";
 * in the server's JSON form the seconds of the day, converted by HeartJumpLogic).
 */
public class HeartJumpEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public String count;
    public String date;
}
