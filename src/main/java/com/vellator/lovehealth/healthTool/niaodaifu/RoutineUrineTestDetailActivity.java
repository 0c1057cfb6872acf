/*
 * Reads a DownItem from the launch intent and turns it into a SignEntity through
 * HealthToolUtil.getValueEntity. It then adds one code-built TextView per item to the content
 * container. When there is no entity or no items, it shows an empty prompt in that container
 * instead and never sets the time. The title back button is the only view with a click listener,
 * and it closes the screen.
 */
package com.vellator.lovehealth.healthTool.niaodaifu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.PromptViewUtil;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.HealthToolUtil;
import com.vellator.lovehealth.healthTool.main.SignEntity;
import com.vellator.lovehealth.healthTool.main.SignItemEntity;

/**
 * One urine routine test (a URINE record, MyRecord tile 6): its time and each item's name and
 * value, one row per item.
 */
public class RoutineUrineTestDetailActivity extends BaseForegroundAdActivity implements View.OnClickListener {

    public static void actionToRoutineUrineTestDetailActivity(Context context, DownItem item) {
        Intent intent = new Intent(context, RoutineUrineTestDetailActivity.class);
        // The DownItem travels as a Serializable extra under "item", which onCreate reads back.
        intent.putExtra("item", item);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_urine);
        findViewById(R.id.btn_title_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.text_title_center)).setText(R.string.urine_routine);
        DownItem item = (DownItem) getIntent().getSerializableExtra("item");
        ViewGroup content = findViewById(R.id.view_content);
        SignEntity entity = HealthToolUtil.getValueEntity(item);
        // Covers a null entity and a missing or empty items list alike, returning before the time
        // or any row is set.
        if (entity == null || entity.items == null || entity.items.isEmpty()) {
            PromptViewUtil.getInstance().showEmptyView(content, this, getString(R.string.no_data));
            return;
        }
        ((TextView) findViewById(R.id.tv_time)).setText(item.getTime());
        for (SignItemEntity sign : entity.items) {
            TextView row = new TextView(this);
            row.setPadding(36, 24, 36, 24);
            row.setTextColor(Color.DKGRAY);
            // An item with no name is labelled with its id instead.
            String name = TextUtils.isEmpty(sign.getItemName()) ? sign.getItemId() : sign.getItemName();
            // An empty value shows as "--".
            String value = TextUtils.isEmpty(sign.getItemValue()) ? "--" : sign.getItemValue();
            // Two spaces separate the name from the value, and the unit is appended only when
            // present. For example, name A, value 1 and unit U give "A  1 U", while an empty unit
            // gives "A  1".
            row.setText(name + "  " + value + (TextUtils.isEmpty(sign.getItemUnit()) ? "" : " " + sign.getItemUnit()));
            content.addView(row);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the title back button has this listener, so any click closes the screen.
        finish();
    }

    @Override
    protected String getBaiduCountPageName() {
        // Page name this screen reports to the base activity's page statistics.
        return "尿常规详情";
    }

    @Override
    protected boolean showForegroundAd() {
        // No foreground advert is shown on this screen.
        return false;
    }
}
