/*
 * Shows one special management program in two switchable parts: a targets list and a record table
 * made of a left list of row titles and a right list of value rows. onCreate binds the tabs, gives
 * each list an empty adapter, picks the part from the "position" extra, then has load fetch the
 * detail for the "id" extra. On a good answer, show sets the title, refreshes the targets and
 * joins the record dates into one header text. It then builds the left and right tables row by
 * row, so the two lists stay the same length and each right row holds one cell per date. Any
 * failure toasts and leaves the empty adapters in place.
 */
package com.vellator.lovehealth.specialmanagement.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.entity.SpeciaManagementDetailEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.specialmanagement.adapter.ManagementTargetAdapter;
import com.vellator.lovehealth.specialmanagement.adapter.SpeciaManagementLeftAdapter;
import com.vellator.lovehealth.specialmanagement.adapter.SpeciaManagementRightAdapter;
import com.vellator.lovehealth.specialmanagement.entity.LeftTitleEntity;
import com.vellator.lovehealth.specialmanagement.entity.RightTitleEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One special management program (extras: int "id" of the program, int "position" of the part to
 * show: 0 its targets, any other value its record table; push 26 opens the targets, 27 the records).
 */
public class SpecialManagementActivity extends BaseForegroundAdActivity implements View.OnClickListener {
    private ManagementTargetAdapter targetAdapter;
    private SpeciaManagementLeftAdapter leftAdapter;
    private SpeciaManagementRightAdapter rightAdapter;
    private TextView tv_tab_target;
    private TextView tv_tab_record;
    private View ll_target;
    private View ll_record;
    private TextView tv_record_dates;

    public static void action2SpecialManagementActivity(Context context, int id, int position) {
        Intent intent = new Intent(context, SpecialManagementActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_management);
        ((TextView) findViewById(R.id.text_title_center)).setText(R.string.special_management_title);
        findViewById(R.id.btn_title_left).setOnClickListener(this);
        tv_tab_target = findViewById(R.id.tv_tab_target);
        tv_tab_record = findViewById(R.id.tv_tab_record);
        tv_tab_target.setOnClickListener(this);
        tv_tab_record.setOnClickListener(this);
        // ll_target is the target list view itself, so showPart hides or shows that list directly.
        ll_target = findViewById(R.id.lv_target);
        ll_record = findViewById(R.id.ll_record);
        tv_record_dates = findViewById(R.id.tv_record_dates);

        // All three adapters start empty and are filled later by show through refresh.
        targetAdapter = new ManagementTargetAdapter(this,
                new ArrayList<SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageTarget.SpecialManageTargetItem>());
        ((ListView) findViewById(R.id.lv_target)).setAdapter(targetAdapter);
        leftAdapter = new SpeciaManagementLeftAdapter(this, new ArrayList<LeftTitleEntity>());
        ((ListView) findViewById(R.id.lv_table_left)).setAdapter(leftAdapter);
        rightAdapter = new SpeciaManagementRightAdapter(this, new ArrayList<List<RightTitleEntity>>());
        ((ListView) findViewById(R.id.lv_table_right)).setAdapter(rightAdapter);

        // Position 0 or no extra shows the targets, and any other value, such as 1, shows the
        // record table.
        showPart(getIntent().getIntExtra("position", 0) == 0);
        // A missing id extra requests program 0.
        load(getIntent().getIntExtra("id", 0));
    }

    /**
     * Keeps one part visible and marks its tab selected and the other tab not.
     */
    private void showPart(boolean targets) {
        ll_target.setVisibility(targets ? View.VISIBLE : View.GONE);
        ll_record.setVisibility(targets ? View.GONE : View.VISIBLE);
        tv_tab_target.setSelected(targets);
        tv_tab_record.setSelected(!targets);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_title_left) {
            finish();
        } else if (v.getId() == R.id.tv_tab_target) {
            showPart(true);
        } else if (v.getId() == R.id.tv_tab_record) {
            showPart(false);
        }
    }

    private void load(final int id) {
        new BackForeTask(true) {
            SpeciaManagementDetailEntity result;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getSpecialManageDetail(id);
            }

            @Override
            public void onFore() {
                // No view work is done once the screen is finishing.
                if (isFinishing()) {
                    return;
                }
                // Null data counts as a failure even with retcode 0, since show reads data
                // directly.
                if (result == null || result.getRetcode() != 0 || result.data == null) {
                    String msg = result == null ? getString(R.string.str_network_timeout_msg) : result.getMessage();
                    if (!TextUtils.isEmpty(msg)) {
                        Toast.makeText(SpecialManagementActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                show(result.data);
            }
        };
    }

    private void show(SpeciaManagementDetailEntity.SpeciaManagementDetailData data) {
        // The title set in onCreate stays when the program has no name.
        if (!TextUtils.isEmpty(data.name)) {
            ((TextView) findViewById(R.id.text_title_center)).setText(data.name);
        }
        if (data.target != null && data.target.list != null) {
            // The target adapter is given a copy of the list, not the entity's own list.
            targetAdapter.refresh(new ArrayList<>(data.target.list));
        }
        // Null dates become an empty list, so the header is blank and rows get no date cells.
        List<String> dates = data.recordDates == null ? new ArrayList<String>() : data.recordDates;
        // Dates are joined by four spaces, so "a", "b" and "c" give "a    b    c".
        tv_record_dates.setText(TextUtils.join("    ", dates));
        List<LeftTitleEntity> left = new ArrayList<>();
        List<List<RightTitleEntity>> right = new ArrayList<>();
        if (data.records != null) {
            // Each record row adds one left title and one right row, so both lists stay aligned
            // index by index.
            for (SpeciaManagementDetailEntity.SpeciaManagementDetailData.RecordRow row : data.records) {
                left.add(new LeftTitleEntity(row.type, row.title, row.unit));
                // Left type 0 (item) pairs with a plain row, 1 (group) with a blank row and
                // 2 (item with unit) with a row coloured by warn level.
                int rightType = row.type == 1 ? 2 : row.type == 2 ? 1 : 0;
                List<RightTitleEntity> cells = new ArrayList<>();
                for (int i = 0; i < dates.size(); i++) {
                    // Short value and warn lists are padded, so with 3 dates and 2 values the
                    // third cell gets "" and warn 0.
                    String value = row.values != null && i < row.values.size() ? row.values.get(i) : "";
                    int warn = row.warnLevels != null && i < row.warnLevels.size() ? row.warnLevels.get(i) : 0;
                    cells.add(new RightTitleEntity(rightType, value, warn));
                }
                // Only happens when there are no record dates.
                if (cells.isEmpty()) {
                    // The right adapter reads each row's type from its first cell.
                    cells.add(new RightTitleEntity(rightType, "", 0));
                }
                right.add(cells);
            }
        }
        // Both tables are replaced together, after every row has been built.
        leftAdapter.refresh(left);
        rightAdapter.refresh(right);
    }

    @Override
    protected String getBaiduCountPageName() {
        return "专项管理";
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }
}
