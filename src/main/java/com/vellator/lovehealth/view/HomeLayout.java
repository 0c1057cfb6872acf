package com.vellator.lovehealth.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The older package's name for the framework quick-return layout.
 */
public class HomeLayout extends com.sydevex.baseframework.view.common.HomeLayout {

    public HomeLayout(Context context) {
        super(context);
    }

    public HomeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
