/*
 * Shows a web page in a titled screen with a back button that closes it. The URL is handed over
 * through a static field set by the launch helper, so onCreate loads whatever URL the most recent
 * call stored.
 */
package com.vellator.lovehealth.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;

public class FoodTypeDescriptionActivity extends BaseForegroundAdActivity {
    private WebView webView;
    private TextView tvLeft;
    private TextView tvCenter;
    /**
     * Shared by all instances; written by actionToFoodTypeDescriptionActivity and read only in
     * onCreate.
     */
    private static String mUrl;

    public static void actionToFoodTypeDescriptionActivity(Context context, String url) {
        Intent intent = new Intent(context, FoodTypeDescriptionActivity.class);
        // Set before startActivity so that the value is in place when the new screen's onCreate
        // runs.
        mUrl = url;
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_type_description);
        tvCenter = findViewById(R.id.text_title_center);
        tvCenter.setText(getString(R.string.food_description));

        tvLeft = findViewById(R.id.btn_title_left);
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = findViewById(R.id.webview);
        webView.loadUrl(mUrl);
    }

    @Override
    protected String getBaiduCountPageName() {
        return "今日饮食页面";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
