package com.vellator.lovehealth.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The older package's name for the framework grid.
 */
public class NoSlideGridView extends com.sydevex.baseframework.view.common.NoSlideGridView {

    public NoSlideGridView(Context context) {
        super(context);
    }

    public NoSlideGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
