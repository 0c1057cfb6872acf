package com.vellator.lovehealth.push;

import java.util.Calendar;

/**
 * One computed alarm time of a cached task alarm: c is the time, position the index of the alarm in
 * AlarmClockEntity.data. Sorted by time, earliest first.
 */
public class AlarmEntity implements Comparable<AlarmEntity> {
    public Calendar c;
    public int position;

    @Override
    public int compareTo(AlarmEntity another) {
        return c.compareTo(another.c);
    }
}
