/*
 * Collects one blood-lipid reading by hand: four values picked with a two-wheel picker, plus a
 * date and time that start at the current moment. Each pick is written into the adapter, and the
 * save button's selected look is refreshed. Save reads the adapter's first four values in order
 * and passes them, with the joined date and time text, to BloodFatLogic.syncBf. When launched with
 * the only-today flag, the date cannot be changed.
 */
package com.vellator.lovehealth.healthTool.bloodfat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.ToastUtil;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.DatePicker;
import com.sydevex.baseframework.view.common.TwoValuePicker;
import com.sydevex.baseframework.view.common.WheelView;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.main.SpecificValueItem;
import com.vellator.lovehealth.setting.MyDeviceActivity;
import com.vellator.lovehealth.view.TimePicker;
import com.vellator.lovehealth.view.UnScrollGridView;

import java.util.Calendar;

/**
 * 血脂记录
 *
 */
public class BloodFatRecordActivity extends BaseForegroundAdActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Passing true locks the date to today, because initView then leaves the date field without a
     * click listener.
     */
    public static void action2BfRecordActivity(Context context,boolean onlyToday) {
        Intent intent = new Intent(context, BloodFatRecordActivity.class);
        intent.putExtra(PARAM, onlyToday);
        context.startActivity(intent);
    }

    public static final String PARAM = "ONLY_TODAY";
    @BindView(R.id.btn_title_left)
    TextView titleLeft;
    @BindView(R.id.text_title_center)
    TextView titleCenter;
    @BindView(R.id.btn_title_right2)
    TextView btnRight2;
    /**
     * Right title button; a click opens the blood-fat history list.
     */
    @BindView(R.id.btn_title_right)
    TextView shareBtn;
    @BindView(R.id.btn_save)
    View btnSubmit;
    @BindView(R.id.gridView)
    UnScrollGridView gridView;

    @BindView(R.id.tv_bind_device)
    View tvBindDevice;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_time)
    TextView tvTime;

    private BodyFatRecordAdapter adapter;

    private boolean mOnlyToday;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bloodfat_record);
        ButterKnife.bind(this);

        // Read before initView, which uses it to decide whether the date is editable.
        mOnlyToday = getIntent().getBooleanExtra(PARAM, false);

        initView();
        initData();
    }

    /**
     * 初始化
     */
    private void initData() {
        adapter = new BodyFatRecordAdapter(this);
        gridView.setAdapter(adapter);
        // Date and time fields start at the current moment, and the save text is later built from
        // them.
        setDate();
        setTime();
    }

    private void initView() {
        titleLeft.setOnClickListener(this);
        titleCenter.setText(R.string.bf_name);

        shareBtn.setOnClickListener(this);
        shareBtn.setBackgroundResource(R.drawable.list_btn);
        gridView.setOnItemClickListener(this);
        gridView.setShowLine(true);
        if (!mOnlyToday) {
            tvDate.setOnClickListener(this);
        }

        tvTime.setOnClickListener(this);
        tvBindDevice.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    private void setTime() {
        //获得当前的时间
        Calendar calendar = Calendar.getInstance();
        int hour;
        int minute;
        //获取系统的日期
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        // Zero-padded 24-hour text, e.g. 9:05 shows "09:05", which changeClock later splits on the
        // colon.
        tvTime.setText(String.format("%02d", hour) + ":" + String.format("%02d", minute));
    }

    /**
     * One-based month and day of the date shown; changeDate turns them into zero-based wheel
     * positions.
     */
    private int monthIndex;
    private int dayIndex;

    private void setDate() {
        //获得当前的时间
        Calendar calendar = Calendar.getInstance();
        int year;
        //获取系统的日期
        year = calendar.get(Calendar.YEAR);
        // Calendar months start at 0, so March becomes 3 after adding 1.
        monthIndex = calendar.get(Calendar.MONTH) + 1;
        dayIndex = calendar.get(Calendar.DAY_OF_MONTH);
        tvDate.setText(year + "-" + String.format("%02d", monthIndex) + "-" + String.format("%02d", dayIndex));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_right:
                BloodFatListActivity.actionToBloodFatListActivity(this);
                break;
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_save:
                // Checks the first four adapter items in order and stops at the first empty one
                // with a toast naming it, so nothing is saved.
                String[] values = new String[4];
                for (int i = 0; i < 4; i++) {
                    SpecificValueItem item = adapter.getItem(i);
                    if (TextUtils.isEmpty(item.getValues())) {
                        ToastUtil.showToast(getString(R.string.please_save_data, item.getName()));
                        return;
                    }
                    values[i] = item.getValues();
                }
                // Blocks further taps so the same reading is not handed to syncBf again.
                btnSubmit.setClickable(false);
                // Date text and time text are joined by one space into the check time that syncBf
                // stores.
                String datetime = tvDate.getText() + " " + tvTime.getText();
                // Adapter positions 0 to 3 map to syncBf's tChol, tag, hdl and ldl parameters, in
                // that order.
                BloodFatLogic.getInstance().syncBf(this, datetime, values[0], values[1], values[2], values[3]);
                break;
            case R.id.tv_bind_device://跳转到绑定设备界面
                MyDeviceActivity.actionToMyDeviceActivity(this, "00", 1, 9, 7, false);
                break;
            case R.id.tv_date:
                changeDate(tvDate);
                break;
            case R.id.tv_time:
                changeClock(tvTime);
                break;
            default:
                break;
        }
    }


    private void changeDate(final TextView dateTxt) {
        // The picker opens on the date shown, because onDone updates monthIndex and dayIndex too.
        DatePicker picker = new DatePicker(this, DatePicker.getYearArr(), DatePicker.getIndexOfTheYear(dateTxt.getText().toString().split("-")[0]), monthIndex - 1, dayIndex - 1, new DatePicker.OnDatePickListener() {

            @Override
            public void onDone(String year, String month, String day) {
                dateTxt.setText(year + "-" + month + "-" + day);
                // Month and day texts such as "03" and "09" parse to 3 and 9.
                monthIndex = Integer.parseInt(month);
                dayIndex = Integer.parseInt(day);
            }

            @Override
            public void onCancle() {

            }
        });
        picker.setTitle(getString(R.string.select_time));
        WheelView yearWv = picker.getWvYear();
        WheelView monthWv = picker.getWvMonth();
        WheelView dayWv = picker.getWvDay();
        yearWv.setLabel(getString(R.string.label_year));
        monthWv.setLabel(getString(R.string.label_month));
        dayWv.setLabel(getString(R.string.label_day));
        yearWv.setVisibleItems(5);
        monthWv.setCyclic(true);
        monthWv.setVisibleItems(5);
        dayWv.setCyclic(true);
        dayWv.setVisibleItems(5);
        picker.show();
    }

    private void changeClock(final TextView timeTxt) {
        final String[] hours = TimePicker.getHourArr();
        final String[] mins = TimePicker.getMinuteArr();

        String[] time = timeTxt.getText().toString().split("\\:");
        // The parsed hour and minute are used directly as wheel positions, so this relies on
        // position n of each array holding n: "09:05" selects positions 9 and 5.
        int hourIndex = Integer.parseInt(time[0]);
        int minuteIndex = Integer.parseInt(time[1]);

        TimePicker picker = new TimePicker(this, hours, mins, new TimePicker.OnTimePickListener() {

            @Override
            public void onDone(int hourIndex, int minuteIndex) {
                // The callback's indices shadow the locals above and are looked up in the same
                // arrays, so the text takes the arrays' own formatting.
                timeTxt.setText(hours[hourIndex] + ":" + mins[minuteIndex]);
            }

            @Override
            public void onCancle() {
            }
        });
        picker.setTitle(getString(R.string.select_time));
        WheelView hourWv = picker.getWvHour();
        WheelView minuteWv = picker.getWvMinute();
        hourWv.setLabel(getString(R.string.label_hour));
        minuteWv.setLabel(getString(R.string.label_minute));
        hourWv.setVisibleItems(5);
        hourWv.setCyclic(true);
        minuteWv.setVisibleItems(5);
        minuteWv.setCyclic(true);
        hourWv.setCurrentItem(hourIndex);
        minuteWv.setCurrentItem(minuteIndex);
        picker.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        SpecificValueItem item = adapter.getItem(position);
        // The picker starts at 1 and 0 when the item has no value, or when the value does not
        // split into exactly two whole-number parts.
        int[] vals = new int[]{1, 0};
        if (item != null && !TextUtils.isEmpty(item.getValues())) {
            // A value like "5.2" splits into 5 and 2, while a value with no dot, such as "5",
            // keeps the default.
            String[] value = item.getValues().split("\\.");
            if (value.length == 2) {
                try {
                    vals[0] = Integer.parseInt(value[0]);
                    vals[1] = Integer.parseInt(value[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        TwoValuePicker picker = new TwoValuePicker(this, item.getName(), vals[0], vals[1], new TwoValuePicker.OnDatePickListener() {

            @Override
            public void onDone(String valueLeft, String valueRight) {
                try {
                    // Left and right texts are joined and passed through Float, so "3" and "8"
                    // give "3.8", and a right part "50" gives "3.5". If parsing fails, the
                    // exception is caught and the adapter is not updated.
                    String val = String.valueOf(new Float(valueLeft + "." + valueRight));
                    CLog.e(getClass().getSimpleName(), val);
                    adapter.refresh(val, position);
                    // This only changes the save button's selected look; the click handler still
                    // checks every value itself.
                    refreshSaveBtnState();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onCancel() {
            }
        });
        // The left wheel comes from getWvYear and the right from getWvMonth; both wrap around and
        // show seven rows.
        WheelView left = picker.getWvYear();
        left.setVisibleItems(7);
        left.setCyclic(true);
        WheelView right = picker.getWvMonth();
        right.setVisibleItems(7);
        right.setCyclic(true);
        picker.show();
    }

    private void refreshSaveBtnState() {
        // Relies on the adapter holding at least four items, the same four the save handler reads.
        String val1 = adapter.getItem(0).getValues();
        String val2 = adapter.getItem(1).getValues();
        String val3 = adapter.getItem(2).getValues();
        String val4 = adapter.getItem(3).getValues();
        boolean clickable = !(TextUtils.isEmpty(val1) || TextUtils.isEmpty(val2) || TextUtils.isEmpty(val3) || TextUtils.isEmpty(val4));
        btnSubmit.setSelected(clickable);
    }

    @Override
    protected String getBaiduCountPageName() {
        return "记录血脂";
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }
}
