package com.vellator.lovehealth.view;

import android.content.Context;

/**
 * The older package's name for the framework one-wheel picker; its wheel is this package's
 * WheelView.
 */
public class NumberPicker extends com.sydevex.baseframework.view.common.NumberPicker {

    public interface OnPickListener extends com.sydevex.baseframework.view.common.NumberPicker.OnPickListener {
    }

    public NumberPicker(Context context, String[] items, OnPickListener listener) {
        super(context, items, listener);
    }

    @Override
    protected WheelView createWheelView(Context context) {
        return new WheelView(context);
    }

    @Override
    public WheelView getWheelView() {
        return (WheelView) super.getWheelView();
    }
}
