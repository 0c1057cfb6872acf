package com.vellator.lovehealth.healthTool;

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
 * All stored readings of one record type, newest first, one text row each; the subclass names the type, the title
 * and what a row shows.
 */
public abstract class BaseRecordListActivity extends BaseForegroundAdActivity {

    /** The record type the readings are stored under (DbOperator.getAllByType). */
    protected abstract String getRecordType();

    protected abstract String getListTitle();

    /** The text of one reading's row. */
    protected abstract String getRowText(DownItem item);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple);
        ((TextView) findViewById(R.id.text_title_center)).setText(getListTitle());
        findViewById(R.id.btn_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_ok).setVisibility(View.GONE);
        List<DownItem> items = DbOperator.getInstance().getAllByType(getRecordType());
        ((TextView) findViewById(R.id.tv_content)).setText(items == null || items.isEmpty() ? getString(R.string.no_data) : "");
        LinearLayout list = findViewById(R.id.ll_content);
        if (items != null) {
            for (DownItem item : items) {
                TextView row = new TextView(this);
                row.setPadding(0, 16, 0, 16);
                row.setText(getRowText(item));
                list.addView(row);
            }
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return getListTitle() + "列表";
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }
}
