/*
 * Hands all construction to the framework date picker and overrides its wheel factory to build
 * this package's WheelView. The wheel getters narrow their return type to match.
 */
package com.vellator.lovehealth.view;

import android.content.Context;

/**
 * The older package's name for the framework date picker; its wheels are this package's
 * WheelView.
 */
public class DatePicker extends com.sydevex.baseframework.view.common.DatePicker {

    public interface OnDatePickListener extends com.sydevex.baseframework.view.common.DatePicker.OnDatePickListener {
    }

    public DatePicker(Context context, String[] years, int yearIndex, int monthIndex, int dayIndex,
                      OnDatePickListener listener) {
        super(context, years, yearIndex, monthIndex, dayIndex, listener);
    }

    @Override
    protected WheelView createWheelView(Context context) {
        return new WheelView(context);
    }

    @Override
    public WheelView getWvYear() {
        // The cast holds as long as the base picker builds its wheels through createWheelView
        // above.
        return (WheelView) super.getWvYear();
    }

    @Override
    public WheelView getWvMonth() {
        return (WheelView) super.getWvMonth();
    }

    @Override
    public WheelView getWvDay() {
        return (WheelView) super.getWvDay();
    }
}
