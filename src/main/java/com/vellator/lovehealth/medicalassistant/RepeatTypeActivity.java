/*
 * Lets the user choose how a medication reminder repeats and hands the choice back as a result
 * intent. onCreate turns the "type" and "value" extras into a checked radio button plus week check
 * boxes or a day count. save reads the same controls back into the same type and value form, so a
 * valid value passed in comes back unchanged. An invalid choice shows a toast and keeps the screen
 * open with no result set.
 */
package com.vellator.lovehealth.medicalassistant;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;

/**
 * Repeat of a medication reminder: every day (type 1, value "1"), on chosen week days (type 2,
 * value "1|3|5" with 1 for Monday) or every n days (type 3, value n). Saving returns the choice to
 * AddMedicalAssistActivity with RESPONSE_CHANGE_TYPE; back returns nothing.
 */
public class RepeatTypeActivity extends BaseForegroundAdActivity implements View.OnClickListener {

    /**
     * Index i belongs to week day i + 1, so day d uses WEEK_IDS[d - 1]; both loading and saving
     * depend on this order.
     */
    private static final int[] WEEK_IDS = {R.id.cb_week_1, R.id.cb_week_2, R.id.cb_week_3,
            R.id.cb_week_4, R.id.cb_week_5, R.id.cb_week_6, R.id.cb_week_7};

    private RadioGroup rgType;
    private EditText etDays;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repeat_type);
        ((TextView) findViewById(R.id.text_title_center)).setText(getString(R.string.assist_repeat_title));
        rgType = (RadioGroup) findViewById(R.id.rg_repeat_type);
        etDays = (EditText) findViewById(R.id.et_repeat_days);
        findViewById(R.id.btn_title_left).setOnClickListener(this);
        findViewById(R.id.btn_repeat_save).setOnClickListener(this);

        // A missing type extra reads as 1, and any type other than 2 or 3 also ends in the
        // every-day branch.
        int type = getIntent().getIntExtra("type", 1);
        String value = getIntent().getStringExtra("value");
        if (type == 2) {
            rgType.check(R.id.rb_repeat_week);
            if (value != null) {
                // For "1|3|5" Monday, Wednesday and Friday are checked; parts that are not numbers
                // or lie outside 1..7 are skipped instead of failing.
                for (String day : value.split("\\|")) {
                    try {
                        int d = Integer.parseInt(day.trim());
                        if (d >= 1 && d <= 7) {
                            ((CheckBox) findViewById(WEEK_IDS[d - 1])).setChecked(true);
                        }
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        } else if (type == 3) {
            rgType.check(R.id.rb_repeat_interval);
            // The day count is shown as passed in and is checked only when saving.
            etDays.setText(value);
        } else {
            rgType.check(R.id.rb_repeat_every_day);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_title_left) {
            finish();
        } else if (id == R.id.btn_repeat_save) {
            save();
        }
    }

    private void save() {
        int type;
        String value;
        // When no radio button is checked the id is -1, which falls to the every-day branch.
        int checked = rgType.getCheckedRadioButtonId();
        if (checked == R.id.rb_repeat_week) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < WEEK_IDS.length; i++) {
                if (((CheckBox) findViewById(WEEK_IDS[i])).isChecked()) {
                    // The bar goes only between days, so Monday and Friday give "1|5" with no
                    // trailing bar.
                    if (sb.length() > 0) {
                        sb.append('|');
                    }
                    sb.append(i + 1);
                }
            }
            // Nothing checked: a toast is shown and the method returns before setResult, so the
            // screen stays open.
            if (sb.length() == 0) {
                showToast(getString(R.string.assist_repeat_choose_day));
                return;
            }
            type = 2;
            value = sb.toString();
        } else if (checked == R.id.rb_repeat_interval) {
            String days = etDays.getText().toString().trim();
            int n = 0;
            try {
                // Empty, non-numeric or too-large text leaves n at 0 and is refused; "07" is saved
                // as "7".
                n = TextUtils.isEmpty(days) ? 0 : Integer.parseInt(days);
            } catch (NumberFormatException ignored) {
            }
            if (n <= 0) {
                showToast(getString(R.string.assist_repeat_input_days));
                return;
            }
            type = 3;
            value = String.valueOf(n);
        } else {
            type = 1;
            value = "1";
        }
        Intent data = new Intent();
        data.putExtra("type", type);
        data.putExtra("value", value);
        // The result code is RESPONSE_CHANGE_TYPE rather than RESULT_OK, so the caller has to test
        // for that code.
        setResult(AddMedicalAssistActivity.RESPONSE_CHANGE_TYPE, data);
        finish();
    }

    @Override
    protected String getBaiduCountPageName() {
        return "重复类型";
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }
}
