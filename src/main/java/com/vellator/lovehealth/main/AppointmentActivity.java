package com.vellator.lovehealth.main;

import android.content.Context;
import android.content.Intent;

import com.vellator.lovehealth.common.webview.CommonSimpleWebActivity;

/**
 * The followed institution's physical examination appointment page (hall tool 10), a web page
 * whose title comes from the page.
 */
public class AppointmentActivity extends CommonSimpleWebActivity {

    /** showShare: whether the page offers the share button. */
    public static void actionToAppointmentActivity(Context context, String url, boolean showShare) {
        Intent intent = new Intent(context, AppointmentActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("showShare", showShare);
        context.startActivity(intent);
    }

    @Override
    public boolean showShareBtn() {
        return getIntent().getBooleanExtra("showShare", false);
    }
}
