/*
 * Shows one body composition record passed in the intent as a DownItem. MyRecordLogic turns the
 * record into a BodyCompositionEntity, and each of its items becomes a TextView row added to
 * ll_content of the generic simple layout. The header combines the entity's date with
 * MyRecordLogic.getExceptionCnt, and an entity without items shows only the no-data text.
 */
package com.vellator.lovehealth.healthTool.bodycomposition;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.main.BodyCompositionEntity;
import com.vellator.lovehealth.healthTool.main.BodyCompositionItem;
import com.vellator.lovehealth.healthTool.main.MyRecordLogic;

import java.text.DecimalFormat;

/**
 * One body composition record ("BW"): its time, how many values are outside their range, and each
 * value with its unit and normal range, drawn in its colour.
 */
public class BodyComositonDetailActivity extends BaseForegroundAdActivity {

    public static void actionToBodyComositonDetailActivity(Context context, DownItem item) {
        Intent intent = new Intent(context, BodyComositonDetailActivity.class);
        // DownItem travels as a Serializable extra and is read back with getSerializableExtra
        // under the same key "item".
        intent.putExtra("item", item);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple);
        ((TextView) findViewById(R.id.text_title_center)).setText("体成分");
        findViewById(R.id.btn_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The simple layout's button has no use here, so it is removed from the layout entirely.
        findViewById(R.id.btn_ok).setVisibility(View.GONE);

        DownItem item = (DownItem) getIntent().getSerializableExtra("item");
        // Only the item list is checked below, because the returned entity itself is used
        // directly.
        BodyCompositionEntity entity = MyRecordLogic.getInstance().getLastRecordBW(this, item);
        TextView content = findViewById(R.id.tv_content);
        if (entity.getItemList() == null || entity.getItemList().isEmpty()) {
            content.setText(R.string.no_data);
            return;
        }
        content.setText(entity.getDate() + "  异常项 " + MyRecordLogic.getInstance().getExceptionCnt(entity));
        LinearLayout list = findViewById(R.id.ll_content);
        // Keeps one or two decimals in the default locale: 65 gives "65.0", 22.456 gives "22.46"
        // and 0.5 gives "0.5".
        DecimalFormat df = new DecimalFormat("##0.0#");
        for (BodyCompositionItem bodyItem : entity.getItemList()) {
            TextView row = new TextView(this);
            // setPadding takes pixels, so the row spacing does not scale with screen density.
            row.setPadding(0, 16, 0, 16);
            // A range is shown only when both limits are non-zero; limits of 0 and 20, for
            // example, show no range.
            String range = bodyItem.getLimitsL() != 0 && bodyItem.getLimitsH() != 0
                    ? "  (" + df.format(bodyItem.getLimitsL()) + "-" + df.format(bodyItem.getLimitsH()) + ")" : "";
            row.setText(bodyItem.getName() + "  " + df.format(bodyItem.getValue())
                    + (bodyItem.getValueUnit() == null ? "" : bodyItem.getValueUnit()) + range);
            // A colour id of 0 leaves the row in the TextView's default colour.
            if (bodyItem.getColorResId() != 0) {
                row.setTextColor(getResources().getColor(bodyItem.getColorResId()));
            }
            list.addView(row);
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "体成分详情";
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }
}
