package com.vellator.lovehealth.healthTool;

/**
 * Statistics of one sign over a recent period, as the trend screens list them: the item name and
 * type code, how many readings there were, and their highest, lowest and average value.
 */
public class StaticEntity {

    private String name;
    private String type;
    private int count;
    private float max;
    private float min;
    private float avg;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public float getMax() {
        return max;
    }

    public void setMax(float max) {
        this.max = max;
    }

    public float getMin() {
        return min;
    }

    public void setMin(float min) {
        this.min = min;
    }

    public float getAvg() {
        return avg;
    }

    public void setAvg(float avg) {
        this.avg = avg;
    }
}
