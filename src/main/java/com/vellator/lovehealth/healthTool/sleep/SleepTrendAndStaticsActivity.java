/*
 * Shows the newest sleep record each time the screen resumes. refresh takes the record from
 * SleepLogic and turns its value into a map keyed by item id through items. With a total-time item
 * it fills the total, deep, light and awake durations, which duration formats. Without one it
 * hides the panel and shows the empty view instead. The title's right button opens the record
 * history.
 */
package com.vellator.lovehealth.healthTool.sleep;

import android.content.Context;
import android.content.Intent;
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
import com.vellator.lovehealth.healthTool.main.SignItemEntity;

import java.util.List;
import java.util.TreeMap;

/**
 * The latest night's sleep (MyRecord "SLEEP"): total, deep, light and awake time, the time and the
 * source; the history button opens SleepListActivity. Without a record, the empty view.
 */
public class SleepTrendAndStaticsActivity extends BaseForegroundAdActivity implements View.OnClickListener {

    public static void action2SleepTrendAndStaticsActivity(Context context) {
        context.startActivity(new Intent(context, SleepTrendAndStaticsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep_trend);
        ((TextView) findViewById(R.id.text_title_center)).setText(R.string.sleep);
        findViewById(R.id.btn_title_left).setOnClickListener(this);
        findViewById(R.id.btn_title_right).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on resume rather than in onCreate means a record added on another screen
        // shows on return.
        refresh();
    }

    private void refresh() {
        DownItem item = SleepLogic.getInstance().getLatestRecord(this);
        TreeMap<String, SignItemEntity> map = items(item);
        ViewGroup content = findViewById(R.id.view_content);
        View layout = findViewById(R.id.layout_sleep);
        // Only the total-time item decides between data and the empty view, so a record with just
        // deep or light items still shows as empty.
        if (map.get(SignItemConstants.SLEEP_TOTAL_TIME) == null) {
            layout.setVisibility(View.GONE);
            PromptViewUtil.getInstance().showEmptyView(content, this, getString(R.string.no_data));
            return;
        }
        // Clears any empty view a previous refresh left in the content group.
        content.removeAllViews();
        layout.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.date)).setText(item.getTime());
        ((TextView) findViewById(R.id.totalTime)).setText(duration(map, SignItemConstants.SLEEP_TOTAL_TIME));
        ((TextView) findViewById(R.id.soasleep)).setText("深睡 " + duration(map, SignItemConstants.SLEEP_DEEP_TIME));
        ((TextView) findViewById(R.id.asleep)).setText("浅睡 " + duration(map, SignItemConstants.SLEEP_LIGHT_TIME));
        ((TextView) findViewById(R.id.wakeup)).setText("清醒 " + duration(map, SignItemConstants.SLEEP_WAKE_TIME));
        ((TextView) findViewById(R.id.source)).setText(getString(R.string.data_from) + item.getDeviceName());
    }

    /** The record's items by id, from either value form: a sign entity, or a bare JSON array (values). */
    private static TreeMap<String, SignItemEntity> items(DownItem item) {
        TreeMap<String, SignItemEntity> map = new TreeMap<>();
        // A null record or an empty value gives an empty map, which refresh treats as no data.
        if (item == null || TextUtils.isEmpty(item.getValue())) {
            return map;
        }
        try {
            // The first character picks the value form: "[" marks a bare JSON array of items, and
            // anything else is a sign entity whose items getMap keys by id.
            if (item.getValue().startsWith("[")) {
                List<SignItemEntity> list = HealthToolUtil.getValueEntity1(item);
                for (SignItemEntity e : list) {
                    // Items without an id are skipped because the map is keyed by id.
                    if (e.getItemId() != null) {
                        if (e.getItemValue() == null) {
                            // Array items can carry their number under values instead of
                            // itemValue; copying it lets duration read itemValue for both forms.
                            e.setItemValue(e.getValues());
                        }
                        map.put(e.getItemId(), e);
                    }
                }
            } else {
                map = HealthToolUtil.getMap(HealthToolUtil.getValueEntity(item));
            }
        } catch (Exception e) {
            // A parse failure keeps whatever the map holds so far; if the total item is missing,
            // refresh shows the empty view.
            e.printStackTrace();
        }
        return map;
    }

    /** Minutes as "7小时32分钟" (rounded); "--" when the item is missing or not a number. */
    private static String duration(TreeMap<String, SignItemEntity> map, String id) {
        SignItemEntity e = map.get(id);
        try {
            // The float minutes are rounded, then split into hours and minutes: 451.6 becomes 452,
            // which gives "7小时32分钟". A missing item throws a NullPointerException, which is caught
            // like non-numeric text and gives "--".
            int minutes = Math.round(Float.parseFloat(e.getItemValue()));
            return minutes / 60 + "小时" + minutes % 60 + "分钟";
        } catch (Exception ex) {
            return "--";
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_title_left) {
            finish();
        } else if (id == R.id.btn_title_right) {
            // The history button opens the full list of sleep records.
            startActivity(new Intent(this, SleepListActivity.class));
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "睡眠趋势统计界面";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
