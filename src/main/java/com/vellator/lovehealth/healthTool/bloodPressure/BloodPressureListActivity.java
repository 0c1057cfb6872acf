package com.vellator.lovehealth.healthTool.bloodPressure;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DbOperator;

import java.util.List;

/**
 * All blood pressure readings, newest first: time, high/low pressure in mmHg and heart rate.
 */
public class BloodPressureListActivity extends BaseForegroundAdActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_f8_simple);
        ((TextView) findViewById(R.id.text_title_center)).setText("血压记录");
        findViewById(R.id.btn_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_ok).setVisibility(View.GONE);
        List<DownItem> items = DbOperator.getInstance().getAllByType("BP");
        ((TextView) findViewById(R.id.tv_content)).setText(items == null || items.isEmpty() ? getString(R.string.no_data) : "");
        LinearLayout list = findViewById(R.id.ll_content);
        if (items != null) {
            for (DownItem item : items) {
                TextView row = new TextView(this);
                row.setPadding(0, 16, 0, 16);
                String[] value = item.getValue().replace("|", "&").split("&");
                row.setText(item.getTime() + "  " + value[0] + "/" + value[1] + " mmHg  " + value[2] + " bpm");
                list.addView(row);
            }
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "血压记录列表";
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }
}
