package com.vellator.lovehealth.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The older package's name for the framework wheel.
 */
public class WheelView extends com.sydevex.baseframework.view.common.WheelView {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
