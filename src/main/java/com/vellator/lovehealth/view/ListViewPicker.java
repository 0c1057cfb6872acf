package com.vellator.lovehealth.view;

import android.content.Context;

/**
 * The older package's name for the framework action sheet.
 */
public class ListViewPicker extends com.sydevex.baseframework.view.common.ListViewPicker {

    public ListViewPicker(String[] items, Context context) {
        super(items, context);
    }
}
