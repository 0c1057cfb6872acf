/*
 * Click listener that passes a click to onNoDoubleClick only when more than 1000 ms have gone by
 * since the last click that got through; faster clicks are logged and dropped.
 */
package com.vellator.lovehealth.setting.callback;

import android.view.View;

import com.sydevex.baseframework.util.CLog;

import java.util.Calendar;

public abstract class NoDoubleClickListener implements View.OnClickListener {

    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    public abstract void onNoDoubleClick(View v);

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // A dropped click does not reset the timer: passed at 5000, dropped at 5800, passed at
        // 6001; a gap of exactly 1000 is dropped.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        } else {
            CLog.e("TDLOG", "quick click");
        }
    }
}
