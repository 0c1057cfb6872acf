/*
 * Shows a short info screen for a user with no body scale bound, on the same generic
 * activity_simple layout filled in code. Tapping the text opens the page from
 * ParameterUtil.getLexinUrl in VellatorMallWebviewActivity, the button opens SearchBongActivity
 * with an empty first argument, and the title's left button closes the screen.
 */
package com.vellator.lovehealth.healthTool.bodyWeight;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sydevex.baseframework.util.ParameterUtil;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.VellatorMallWebviewActivity;
import com.vellator.lovehealth.healthTool.bong.SearchBongActivity;

/**
 * No body scale is bound: recommends a smart scale (its shop page) and offers to search for and
 * bind one.
 */
public class DefaultRecommendDeviceActivity extends BaseForegroundAdActivity implements View.OnClickListener {

    /**
     * Starts the screen with no extras, because its title, text and button label are all fixed in
     * onCreate.
     */
    public static void acttion2DefaultRecommendDeviceActivity(Context context) {
        context.startActivity(new Intent(context, DefaultRecommendDeviceActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple);
        ((TextView) findViewById(R.id.text_title_center)).setText("推荐设备");
        TextView content = findViewById(R.id.tv_content);
        content.setText("您还没有绑定体脂秤。绑定智能体脂秤后，每次称重会自动记录体重和体成分。点此查看推荐的体脂秤。");
        // The content text is itself clickable, so onClick tells it apart from the button only by
        // view id.
        content.setOnClickListener(this);
        Button ok = findViewById(R.id.btn_ok);
        ok.setText("搜索并绑定体脂秤");
        ok.setOnClickListener(this);
        findViewById(R.id.btn_title_left).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_title_left) {
            finish();
        } else if (id == R.id.tv_content) {
            // Uses the same page as the LEXIN screen, because both screens call
            // ParameterUtil.getLexinUrl.
            VellatorMallWebviewActivity.actionToVellatorMallActivity(this, ParameterUtil.getLexinUrl());
        } else if (id == R.id.btn_ok) {
            // The empty first argument is the only difference from the LEXIN screen's call, which
            // passes "LEXIN".
            SearchBongActivity.actionToSearchBongActivity(this, "", 4, false);
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "推荐设备";
    }

    @Override
    protected boolean showForegroundAd() {
        // This screen never shows the foreground ad.
        return false;
    }
}
