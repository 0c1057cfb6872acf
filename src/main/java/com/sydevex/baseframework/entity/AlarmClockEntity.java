/*
 * Public-field model holding a list of reminders. Every value, times and repeat mode included, is
 * kept as a raw string and is not parsed here.
 */
package com.sydevex.baseframework.entity;

import java.util.List;

/**
 * Alarm clock reply: one Data per task reminder.
 */
public class AlarmClockEntity extends BaseEntity {
    public List<Data> data;

    public static class Data {
        public String taskId;
        public String type;
        public String startTime;
        public String endTime;
        public String doTime;
        public String alarmClockTime;
        public String hint;
        public String remarks;
        public String repeatMode;
        public String taskLife;
    }
}
