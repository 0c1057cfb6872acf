package com.vellator.lovehealth.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The older package's name for the framework list.
 */
public class NoSlideListView extends com.sydevex.baseframework.view.common.NoSlideListView {

    public NoSlideListView(Context context) {
        super(context);
    }

    public NoSlideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
