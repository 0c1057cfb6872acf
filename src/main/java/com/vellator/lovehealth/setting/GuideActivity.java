package com.vellator.lovehealth.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.MainActivity;

/**
 * Guide shown once on the first open of a version (SplashActivity.dispatchUI). Entering goes on as
 * the splash would: registration when no one is logged in, else the main page.
 */
public class GuideActivity extends BaseForegroundAdActivity implements View.OnClickListener {

    public static void actionToGuideActivity(Context context) {
        context.startActivity(new Intent(context, GuideActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        findViewById(R.id.btn_guide_enter).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        HealthApplication.mAPPCache.setIsGuided(true);
        if (!UserCache.getInstance().isLogined()) {
            RegistActivity.actionToRegistActivity(this);
        } else {
            MainActivity.action2MainActivity(this);
        }
        finish();
    }

    @Override
    protected String getBaiduCountPageName() {
        return "引导页";
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }
}
