package com.vellator.lovehealth.pedometer;

/**
 * One day's row of the pedometer table: steps counted today, the step counter's last reading
 * (stepCounts), the wall time (currentTime) and elapsed realtime (timeOffset) of that reading, and
 * whether the day is closed. firstdataFlag marks a row just created for today (not stored).
 */
public class PedometerEntity {

    private int id;
    private int status;
    private int steps;
    private String date;
    private int stepCounts;
    private long timeOffset;
    private long currentTime;
    private int closeFlag;
    private boolean firstdataFlag;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getStepCounts() {
        return stepCounts;
    }

    public void setStepCounts(int stepCounts) {
        this.stepCounts = stepCounts;
    }

    public long getTimeOffset() {
        return timeOffset;
    }

    public void setTimeOffset(long timeOffset) {
        this.timeOffset = timeOffset;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public int getCloseFlag() {
        return closeFlag;
    }

    public void setCloseFlag(int closeFlag) {
        this.closeFlag = closeFlag;
    }

    public boolean isFirstdataFlag() {
        return firstdataFlag;
    }

    public void setFirstdataFlag(boolean firstdataFlag) {
        this.firstdataFlag = firstdataFlag;
    }

    @Override
    public String toString() {
        return "PedometerEntity{id=" + id + ", date=" + date + ", steps=" + steps + ", stepCounts=" + stepCounts
                + ", currentTime=" + currentTime + ", timeOffset=" + timeOffset + ", closeFlag=" + closeFlag
                + ", firstdataFlag=" + firstdataFlag + "}";
    }
}
