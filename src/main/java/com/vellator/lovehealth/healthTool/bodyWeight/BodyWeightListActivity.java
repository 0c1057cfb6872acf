package com.vellator.lovehealth.healthTool.bodyWeight;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.healthTool.HealthToolUtil;
import com.vellator.lovehealth.healthTool.main.SignItemEntity;

import java.util.List;

/**
 * All height/weight and body composition records, newest first: time, source and weight in kg.
 */
public class BodyWeightListActivity extends BaseForegroundAdActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_f8_simple);
        ((TextView) findViewById(R.id.text_title_center)).setText("体重记录");
        findViewById(R.id.btn_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_ok).setVisibility(View.GONE);
        List<DownItem> items = DbOperator.getInstance().getAllByType("BC");
        ((TextView) findViewById(R.id.tv_content)).setText(items == null || items.isEmpty() ? getString(R.string.no_data) : "");
        LinearLayout list = findViewById(R.id.ll_content);
        if (items != null) {
            for (DownItem item : items) {
                TextView row = new TextView(this);
                row.setPadding(0, 16, 0, 16);
                SignItemEntity weight = HealthToolUtil.getMap(HealthToolUtil.getValueEntity(item)).get("BC_WEIGHT");
                row.setText(item.getTime() + "  " + (weight == null ? "--" : weight.getItemValue() + " kg") + "  " + item.getDeviceName());
                list.addView(row);
            }
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "体重记录列表";
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }
}
