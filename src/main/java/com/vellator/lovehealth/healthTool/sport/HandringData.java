package com.vellator.lovehealth.healthTool.sport;

/**
 * Today's step data from the current step source (phone pedometer, band, Xiaomi, WeChat ...):
 * steps (-1 when there is no data for today), distance in metres, calories in kcal and the meat
 * equivalent of those calories in grams.
 */
public class HandringData {

    private int steps = -1;
    private double distance;
    private double calorie;
    private double meat;

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getCalorie() {
        return calorie;
    }

    public void setCalorie(double calorie) {
        this.calorie = calorie;
    }

    public double getMeat() {
        return meat;
    }

    public void setMeat(double meat) {
        this.meat = meat;
    }
}
