package com.vellator.lovehealth.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Progress dialog of the app's download screens (update APK, report file), in the app's dialog
 * theme.
 */
public class MyProgressDialgo extends ProgressDialog {

    public MyProgressDialgo(Context context, int theme) {
        super(context, theme);
    }
}
