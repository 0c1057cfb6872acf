/*
 * action2NoServiceErrorActivity starts this page and puts the institution name and message into
 * intent extras. onCreate writes those extras into two text views. The back button calls finish,
 * and finish is overridden to notify ServiceHallLogic, so the button and any other path through
 * finish fire the hall's callback.
 */
package com.vellator.lovehealth.main.servicehall.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.servicehall.controller.ServiceHallLogic;

/**
 * Shown when the followed institution has ended its service (hall request answered 403): the
 * institution's name and the reason. Leaving the page tells the hall to load again.
 */
public class NoServiceErrorActivity extends BaseForegroundAdActivity implements View.OnClickListener {

    /**
     * The extra keys hmoName and message must match the reads in onCreate. A missing extra gives a
     * null string, and the text view then shows nothing.
     */
    public static void action2NoServiceErrorActivity(Context context, String hmoName, String message) {
        Intent intent = new Intent(context, NoServiceErrorActivity.class);
        intent.putExtra("hmoName", hmoName);
        intent.putExtra("message", message);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_service);
        ((TextView) findViewById(R.id.tv_hmo_name)).setText(getIntent().getStringExtra("hmoName"));
        ((TextView) findViewById(R.id.tv_no_service_msg)).setText(getIntent().getStringExtra("message"));
        findViewById(R.id.btn_no_service_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_no_service_back) {
            finish();
        }
    }

    @Override
    public void finish() {
        // The hall is notified after super.finish, once per finish call. Calling finish twice
        // would fire the event twice.
        super.finish();
        ServiceHallLogic.getInstance().fireOnNoServiceActivityBack();
    }

    @Override
    protected String getBaiduCountPageName() {
        // Fixed page name handed to the base class for page statistics.
        return "机构服务已结束";
    }

    @Override
    protected boolean showForegroundAd() {
        // Returning false keeps the base class from showing its foreground ad on this page.
        return false;
    }
}
