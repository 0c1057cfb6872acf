/*
 * Shows a short info screen for a user with a LEXIN scale bound, reusing the generic
 * activity_simple layout and setting its title, text and button in code. Tapping the text opens
 * the guide page in VellatorMallWebviewActivity, the button opens SearchBongActivity for "LEXIN",
 * and the title's left button closes the screen.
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
 * A LEXIN scale is bound: tells how to measure with it (its guide page) and connects to it to
 * take a measurement.
 */
public class DefaultLexinDeviceActivity extends BaseForegroundAdActivity implements View.OnClickListener {

    /**
     * Starts the screen with no extras, because everything it shows is fixed in onCreate.
     */
    public static void acttion2DefaultLexinDeviceActivity(Context context) {
        context.startActivity(new Intent(context, DefaultLexinDeviceActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple);
        ((TextView) findViewById(R.id.text_title_center)).setText("乐心体脂秤");
        TextView content = findViewById(R.id.tv_content);
        content.setText("您已绑定乐心体脂秤。请赤脚站上体脂秤，测量结果会自动同步到体重记录。点此查看使用说明。");
        // The content text is itself clickable, so onClick tells it apart from the button only by
        // view id.
        content.setOnClickListener(this);
        Button ok = findViewById(R.id.btn_ok);
        ok.setText("连接体脂秤测量");
        ok.setOnClickListener(this);
        findViewById(R.id.btn_title_left).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_title_left) {
            finish();
        } else if (id == R.id.tv_content) {
            VellatorMallWebviewActivity.actionToVellatorMallActivity(this, ParameterUtil.getLexinUrl());
        } else if (id == R.id.btn_ok) {
            // Passes "LEXIN", 4 and false to the search screen. DefaultRecommendDeviceActivity
            // passes the same values except for an empty first argument.
            SearchBongActivity.actionToSearchBongActivity(this, "LEXIN", 4, false);
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "乐心体脂秤";
    }

    @Override
    protected boolean showForegroundAd() {
        // This screen never shows the foreground ad.
        return false;
    }
}
