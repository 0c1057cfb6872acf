// Stand-in for the Sinocare multicriteria SDK (not served by any registry): only the members this app calls.
package com.sinocare.multicriteriasdk.bean;

/** A glucose / uric acid reading (EA meters). */
public class SnDataEaka {
    private float glucose;
    private double uaResult;
    private String testTime;

    public SnDataEaka() {
    }

    public float getGlucose() {
        return glucose;
    }

    public void setGlucose(float glucose) {
        this.glucose = glucose;
    }

    public double getUaResult() {
        return uaResult;
    }

    public void setUaResult(double uaResult) {
        this.uaResult = uaResult;
    }

    public String getTestTime() {
        return testTime;
    }

    public void setTestTime(String testTime) {
        this.testTime = testTime;
    }
}
