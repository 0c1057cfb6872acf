package com.vellator.lovehealth.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The older package's name for the framework scroll view.
 */
public class NoAutoScrollView extends com.sydevex.baseframework.view.common.NoAutoScrollView {

    public NoAutoScrollView(Context context) {
        super(context);
    }

    public NoAutoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
