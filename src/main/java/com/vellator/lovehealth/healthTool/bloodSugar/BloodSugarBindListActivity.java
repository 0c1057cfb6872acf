/*
 * A fixed page on the shared simple layout, with a title, a note that no glucose meter is bound,
 * and one button for manual entry. It reads no data and binds no device. The back button closes
 * it, and the entry button opens the glucose record screen and then closes it.
 */
package com.vellator.lovehealth.healthTool.bloodSugar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;

/**
 * Glucose meter page, reached from the glucose entry screen ("device record") and after unbinding
 * a meter. Minimal: says no meter is bound and offers manual entry.
 */
public class BloodSugarBindListActivity extends BaseForegroundAdActivity implements View.OnClickListener {

    /**
     * No intent flags are set, so each call stacks a new instance on the task.
     */
    public static void action2BloodSugerBindListActivity(Context context) {
        context.startActivity(new Intent(context, BloodSugarBindListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple);
        ((TextView) findViewById(R.id.text_title_center)).setText(R.string.device_record);
        findViewById(R.id.btn_title_left).setOnClickListener(this);
        Button ok = findViewById(R.id.btn_ok);
        ok.setText("手动记录血糖");
        ok.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_content)).setText("暂无绑定的血糖仪。绑定血糖仪后，测量结果会自动记录；也可以手动记录血糖。");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_title_left) {
            finish();
        } else if (v.getId() == R.id.btn_ok) {
            BloodSugarRecordActivity.actionToBloodSugerRecordActivity(this);
            // The page finishes after starting manual entry, so going back from the record screen
            // skips it.
            finish();
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "血糖仪列表";
    }

    @Override
    protected boolean showForegroundAd() {
        // This page shows no foreground ad, unlike the trend screens.
        return false;
    }
}
