// Stand-in for the Sinocare multicriteria SDK (not served by any registry): only the members this app calls.
package com.sinocare.multicriteriasdk.bean;

/** A blood pressure reading. */
public class SnDataBp {
    private int bloodMeasureHigh;
    private int bloodMeasureLow;
    private int checkHeartRate;

    public int getBloodMeasureHigh() {
        return bloodMeasureHigh;
    }

    public int getBloodMeasureLow() {
        return bloodMeasureLow;
    }

    public int getCheckHeartRate() {
        return checkHeartRate;
    }
}
