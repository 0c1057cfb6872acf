/*
 * Lets the user enter one blood-sugar reading, by typing in a text field or dragging a horizontal
 * ruler, and pick its measurement type, date, time and optional notes before saving it. The ruler
 * and the field stay in step both ways: ruler scrolls pass through onScroll and setData into the
 * field, and a focus change in the field calls rulerScroll to move the ruler. Saving checks the
 * value and the date-time in onClick, hands the record to the blood-sugar logic singleton, starts
 * a record sync with this activity as its observer and opens the result page. The activity also
 * listens for notes saved on the memo page and drops that listener in onDestroy.
 */
package com.vellator.lovehealth.healthTool.bloodSugar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.util.APPCache;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.util.ToastUtil;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.DatePicker;
import com.sydevex.baseframework.view.common.WheelView;
import com.sydevex.baseframework.viewmodel.common.ITitleLayoutNew;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.databinding.ActivityBloodsugerRecordBinding;
import com.vellator.lovehealth.healthTool.RecordSyncLogic;
import com.vellator.lovehealth.healthTool.RecordSyncObserver;
import com.vellator.lovehealth.healthTool.memo.HealthDataNotesSaveObserver;
import com.vellator.lovehealth.healthTool.memo.HealthMemoActivity;
import com.vellator.lovehealth.healthTool.memo.HealthNotesLogic;
import com.vellator.lovehealth.healthTool.memo.HealthNotesSaveLogic;
import com.vellator.lovehealth.view.MyScrollView;
import com.vellator.lovehealth.view.TimePicker;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * @Description 血糖记录页面
 */
public class BloodSugarRecordActivity extends BaseForegroundAdActivity implements ITitleLayoutNew, MyScrollView.OnScrollListener, View.OnClickListener, HealthDataNotesSaveObserver, RecordSyncObserver {

    private MyScrollView scrollView;

    /**
     * Number of value units spanned by the whole ruler bitmap width; onScroll divides a pixel
     * offset by rulerImageWidth and multiplies by this, and rulerScroll does the reverse.
     */
    private static final double UNIT_WIDTH = 36d;// 单位数字的长度
    /**
     * Highest accepted reading: setData clamps ruler values to it and onClick rejects typed values
     * above it. The ruler's move unit uses MAX + 2 = 36 units of ten steps each, so there are 360
     * steps across the bitmap.
     */
    private static final double MAX = 34;
    /**
     * Maximum digits kept after the decimal point; the text watcher cuts any extra digits.
     */
    private static final int DECIMAL_DIGITS = 1; //小数的位数

    /**
     * One-decimal formatter with US symbols, so its output uses a dot that Double.parseDouble and
     * the text watcher's split on '.' can read; initialization sets half-up rounding, so 5.67
     * becomes 5.7.
     */
    private final DecimalFormat df1 = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));

    /**
     * Pixel width of the ruler bitmap, read in ruler(); every pixel-to-value conversion depends on
     * it, so ruler() must run before rulerScroll, onScroll or cursorMargin.
     */
    private double rulerImageWidth;
    private RecordTypeAdapter mAdapter;
    /**
     * Set on the first pre-draw pass so the cached starting value and the pointer margins are
     * applied only once, although the pre-draw listener stays registered.
     */
    private boolean isFirst;// 执行一次标志
    /**
     * Month (1-based) and day of the shown date, refreshed by setDate and changeDate.
     */
    private int monthIndex, dayIndex;

    /**
     * Notes text from the memo page; empty until onBtnSaveClick sets it, then sent with the saved
     * record and to the result page.
     */
    private String mNotes = "";
    private ActivityBloodsugerRecordBinding mBinding;

    public static void actionToBloodSugerRecordActivity(Context context) {
        Intent intent = new Intent(context, BloodSugarRecordActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The binding must exist and have this activity as its title model before initialization,
        // which reaches every view through mBinding.
        super.onCreate(savedInstanceState);
        //databinding
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_bloodsuger_record);
        mBinding.setTitleViewModel(this);
        initialization();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the notes observer added in initialization so the singleton no longer refers to
        // this finished activity.
        HealthNotesSaveLogic.getInstance().removeObserver(this);
    }


    /**
     * 初始化
     */
    private void initialization() {
        // Rounding is set before any value is formatted; then the activity registers for memo-page
        // notes and builds the horizontal type list, scrolled so the selected type sits offset by
        // half the screen width.
        df1.setRoundingMode(RoundingMode.HALF_UP);
        HealthNotesSaveLogic.getInstance().addObserver(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mAdapter = new RecordTypeAdapter(this, layoutManager, "GLU", "");
        mBinding.rvGluType.setAdapter(mAdapter);
        mBinding.rvGluType.setLayoutManager(layoutManager);
        int mWidth = (DensityUtil.getScreenWidth(this) / 2);
        layoutManager.scrollToPositionWithOffset(mAdapter.getSelectedTypePosition(), mWidth);
        mBinding.viewCover.setOnClickListener(this);
        // The cover view is shown only while the field has focus; any focus change moves the ruler
        // to the typed value, and text that Double.parseDouble rejects, such as a lone '.', is
        // caught and leaves the ruler where it is.
        mBinding.etValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                mBinding.viewCover.setVisibility(b ? View.VISIBLE : View.GONE);
                try {
                    String value = mBinding.etValue.getText().toString();
                    if (!TextUtils.isEmpty(value)) {
                        rulerScroll(Double.parseDouble(value));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mBinding.etValue.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the unit instead of the hint whenever the field holds any text.
                valueState(s.length() != 0);
                String temp = s.toString();
                // Keeps at most DECIMAL_DIGITS decimals: for "5.678" the part after the dot has 3
                // characters, dif is 2 and the text becomes "5.6". That setText re-enters this
                // method, which then finds dif 0 and stops; the cursor is put back at the end.
                String[] result = temp.split("\\.");
                if (result.length > 1) {
                    int dif = result[1].length() - DECIMAL_DIGITS;
                    if (dif > 0) {
                        mBinding.etValue.setText(temp.subSequence(0, temp.length() - dif));
                        mBinding.etValue.setSelection(mBinding.etValue.getText().length());
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mBinding.etValue.setTypeface(mTypeFace);
        // Starts with the hint visible until the ruler's first pre-draw fills in the cached value.
        valueState(false);
        ruler();
        setDate();
        setTime();
        // Taps on the root, date, time, notes row and save button all go through onClick, which
        // first hides the keyboard.
        mBinding.root.setOnClickListener(this);
        mBinding.tvDate.setOnClickListener(this);
        mBinding.tvTime.setOnClickListener(this);
        mBinding.rlNotes.setOnClickListener(this);
        mBinding.btnSave.setOnClickListener(this);
    }


    /**
     * 标尺
     */
    private void ruler() {
        scrollView = mBinding.keduValue;
        final ImageView keduImg = mBinding.keduImg;
        // The bitmap is decoded only to learn its width; one move unit is width / 360, the pixel
        // size of one 0.1 step of value.
        Bitmap ruler = BitmapFactory.decodeResource(getResources(), R.drawable.ruler_glu);
        rulerImageWidth = ruler.getWidth();
        scrollView.setMoveUnit(rulerImageWidth / ((MAX + 2) * 10));
        scrollView.setOnScrollListener(this);
        ViewTreeObserver viewTreeObserver = scrollView.getViewTreeObserver();
        final int screenWidth = DensityUtil.getScreenWidth(BloodSugarRecordActivity.this);
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Runs before every draw so the padding follows the current layout: each side gets
                // half the screen minus one value unit, so a 1080 px screen and a 3600 px bitmap
                // give 540 - 100 = 440 px. The view widths cursorMargin needs are known only by
                // now, so the first pass also loads the cached value into ruler and field.
                int margin = screenWidth / 2 - (int) (rulerImageWidth / UNIT_WIDTH);
                keduImg.setPadding(margin, 0, margin, 0);
                if (!isFirst) {
                    isFirst = true;
                    double value = APPCache.getInstance().getMemoryGLUValue();
                    rulerScroll(value);
                    setData(value);
                    cursorMargin();
                }
                return true;
            }
        });
    }

    /**
     * 标尺滚动
     */
    private void rulerScroll(double value) {
        // Converts a value to a scroll offset after rounding it to one decimal: with a 3600 px
        // bitmap, 5.67 rounds to 5.7 and gives 5.7 * 3600 / 36 = 570 px. The scroll is posted so
        // it runs after pending layout, while the last scroll position is recorded at once.
        int width = (int) ((Double.parseDouble(df1.format(value)) * rulerImageWidth / UNIT_WIDTH));
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(width, 0);
            }
        });
        scrollView.setLastScrollX(width);
    }

    /**
     * 调整指针居中
     */
    private void cursorMargin() {
        // One 0.1 step in pixels, 10 px for a 3600 px bitmap; the margins space iv1 and iv2 on
        // either side of ivMid from that step and their measured half-widths, so this only works
        // once the views are measured.
        int mRulerWidth = (int) (rulerImageWidth / ((MAX + 2) * 10));
        LinearLayout.LayoutParams layoutParamsLeft = (LinearLayout.LayoutParams) mBinding.iv1.getLayoutParams();
        LinearLayout.LayoutParams layoutParamsRight = (LinearLayout.LayoutParams) mBinding.iv2.getLayoutParams();
        int ivMidWidth = mBinding.ivMid.getWidth() / 2;
        int ivWidth = mBinding.iv1.getWidth() / 2;
        layoutParamsLeft.setMarginStart(mRulerWidth - ivWidth - ivWidth);
        int i = mRulerWidth - ivMidWidth - ivWidth;
        layoutParamsLeft.setMarginEnd(i);
        layoutParamsRight.setMarginStart(i);
        layoutParamsRight.setMarginEnd(mRulerWidth - ivWidth - ivWidth);
        mBinding.iv1.setLayoutParams(layoutParamsLeft);
        mBinding.iv2.setLayoutParams(layoutParamsRight);
    }

    /**
     * Clamps to 0..MAX, turning anything at or below 0.05 into 0, writes the value with one
     * decimal and moves the cursor to the end; writing the text also fires the text watcher.
     */
    private void setData(double value) {
        if (value <= 0.05) {
            value = 0;
        }
        if (value >= MAX) {
            value = MAX;
        }
        mBinding.etValue.setText(df1.format(value));
        mBinding.etValue.setSelection(mBinding.etValue.getText().length());
    }

    /**
     * 切换提示与单位的显示
     */
    private void valueState(boolean state) {
        // True means the field has text: the unit is shown and the hint hidden.
        mBinding.tvHint.setVisibility(state ? View.GONE : View.VISIBLE);
        mBinding.tvUnit.setVisibility(state ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills the time label with the current time as zero-padded HH:mm, the form onClick parses and
     * changeClock splits on ':'.
     */
    private void setTime() {
        Calendar ca = Calendar.getInstance();//获取当前系统时间
        int hour = ca.get(Calendar.HOUR_OF_DAY);
        int minute = ca.get(Calendar.MINUTE);
        mBinding.tvTime.setText(String.format("%02d", hour) + ":" + String.format("%02d", minute));
    }

    /**
     * Fills the date label with today as yyyy-MM-dd and records month and day, the form changeDate
     * splits on '-'.
     */
    private void setDate() {
        Calendar ca = Calendar.getInstance();//获取当前系统时间
        int year = ca.get(Calendar.YEAR);
        monthIndex = ca.get(Calendar.MONTH) + 1;
        dayIndex = ca.get(Calendar.DATE);
        mBinding.tvDate.setText(year + "-" + String.format("%02d", monthIndex) + "-" + String.format("%02d", dayIndex));
    }


    /**
     * 更改时间
     */
    private void changeClock() {
        // Opens an hour and minute picker starting at the label's parsed numbers, used directly as
        // wheel positions; both wheels wrap around, and cancel leaves the label unchanged.
        final String[] hours = TimePicker.getHourArr();
        final String[] minutes = TimePicker.getMinuteArr();
        String times = mBinding.tvTime.getText().toString();
        String[] clock = times.split(":");
        int hourIndex = Integer.parseInt(clock[0]);
        int minuteIndex = Integer.parseInt(clock[1]);
        TimePicker picker = new TimePicker(this, hours, minutes, new TimePicker.OnTimePickListener() {
            @Override
            public void onDone(int hourIndex, int minuteIndex) {
                mBinding.tvTime.setText(hours[hourIndex] + ":" + minutes[minuteIndex]);
            }

            @Override
            public void onCancle() {
            }
        });
        picker.setTitle(getString(R.string.select_time));
        final WheelView wvHour = picker.getWvHour();
        final WheelView wvMinute = picker.getWvMinute();
        wvHour.setLabel(getString(R.string.label_hour));
        wvMinute.setLabel(getString(R.string.label_minute));
        wvHour.setVisibleItems(5);
        wvHour.setCyclic(true);
        wvMinute.setVisibleItems(5);
        wvMinute.setCyclic(true);
        wvHour.setCurrentItem(hourIndex);
        wvMinute.setCurrentItem(minuteIndex);
        picker.show();
    }


    private void savaUpData(double value) {
        // Passes the label date and time, selected type id, raw value, formatter and notes to the
        // blood-sugar logic; the activity is then registered as sync observer before the sync
        // starts so the sync callbacks can reach it.
        BloodSugarLogic.getInstance().savaUpData(mBinding.tvDate.getText().toString(),
                mBinding.tvTime.getText().toString(), mAdapter.getSelectedTypeId(), value, df1, this, 0, "", mNotes);
        HealthApplication.mAPPCache.saveLatestData(3);
        RecordSyncLogic.getInstance(this).addObserver(this);
        RecordSyncLogic.getInstance(this).startRecordSync();
        Intent intent = new Intent(BloodSugarRecordActivity.this, BloodSugarResultActivity.class);
        intent.putExtra("type", mAdapter.getSelectedTypeId());
        // The result page gets the value rounded to one decimal, the same way the ruler shows it.
        intent.putExtra("value", Double.parseDouble(df1.format(value)));
        intent.putExtra("time", mBinding.tvDate.getText() + " " + mBinding.tvTime.getText());
        intent.putExtra("notes", mNotes);
        startActivity(intent);
        finish();
    }


    /**
     * 更改日期
     */
    private void changeDate() {
        // The year index defaults to the current year and is replaced by the label's year when the
        // array holds it; month and day from the label become zero-based wheel positions.
        String[] arrYear = DatePicker.getYearArr();
        int index = DatePicker.getIndexOfCurrentYear();
        String[] parts = mBinding.tvDate.getText().toString().split("-");
        for (int i = 0; i < arrYear.length; i++) {
            if (arrYear[i].equals(parts[0])) {
                index = i;
            }
        }
        monthIndex = Integer.parseInt(parts[1]);
        dayIndex = Integer.parseInt(parts[2]);
        DatePicker picker = new DatePicker(this, arrYear, index, monthIndex - 1, dayIndex - 1,
                new DatePicker.OnDatePickListener() {
                    @Override
                    public void onDone(String year, String month,
                                       String date) {
                        mBinding.tvDate.setText(year + "-" + month + "-" + date);
                    }

                    @Override
                    public void onCancle() {

                    }
                });
        picker.setTitle(getString(R.string.select_time));
        final WheelView wvYear = picker.getWvYear();
        final WheelView wvMonth = picker.getWvMonth();
        final WheelView wvDay = picker.getWvDay();
        wvYear.setLabel(getString(R.string.label_year));
        wvMonth.setLabel(getString(R.string.label_month));
        wvDay.setLabel(getString(R.string.label_day));
        wvYear.setVisibleItems(5);
        wvMonth.setCyclic(true);
        wvMonth.setVisibleItems(5);
        wvDay.setCyclic(true);
        wvDay.setVisibleItems(5);
        picker.show();
    }


    @Override
    public void onClick(View v) {
        hideInput();
        // Save checks in order: empty text, zero, above MAX, then a date-time later than now,
        // showing a toast for the first that fails; only a value passing all four is saved. A
        // failure to parse the number or the date is caught and printed, and nothing is saved.
        int id = v.getId();
        if (id == R.id.tv_date) {
            changeDate();
        } else if (id == R.id.tv_time) {
            changeClock();
        } else if (id == R.id.btn_save) {
            try {
                String text = mBinding.etValue.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.showToast(R.string.blood_sugar_can_not_null);
                } else {
                    double value = Double.parseDouble(text);
                    if (value == 0) {
                        ToastUtil.showToast(R.string.blood_sugar_can_not_zero);
                    } else if (value > MAX) {
                        ToastUtil.showToast(R.string.blood_sugar_can_not_in_range);
                    } else {
                        Date time = DateUtils.stringForDate(mBinding.tvDate.getText().toString() + " " + mBinding.tvTime.getText().toString(), "yyyy-MM-dd HH:mm");
                        Date nowTime = new Date();
                        if (time.getTime() > nowTime.getTime()) {
                            ToastUtil.showToast(R.string.not_record_future);
                        } else {
                            savaUpData(value);
                            finish();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.rl_notes) {
            // Opens the memo page with the current notes; its save comes back through
            // onBtnSaveClick.
            HealthMemoActivity.action2HealthMemoActivity(this, "GLU", null, mNotes, 1);
        }
    }

    /**
     * 隐藏软键盘和光标
     */
    private void hideInput() {
        hideSoft();
        mBinding.etValue.clearFocus();
    }

    @Override
    public void onScroll(double Offset, int width) {
        // Turns the ruler pixel offset back into a value, so 570 px of a 3600 px bitmap gives 5.7,
        // then clamps and shows it.
        Offset = (Offset / rulerImageWidth) * UNIT_WIDTH;
        setData(Offset);
    }

    @Override
    public void onBtnSaveClick(String notes) {
        // Called when notes are saved on the memo page: empty notes clear the label, others are
        // shown after a notes prefix in their display form.
        mNotes = notes;
        if (TextUtils.isEmpty(notes)) {
            mBinding.tvNotes.setText(notes);
        } else {
            mBinding.tvNotes.setText("备注: " + HealthNotesLogic.getInstance().getDispayMemo("GLU", notes));
        }
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRightClick(View view) {
        // The right title action opens the bind list page.
        BloodSugarBindListActivity.action2BloodSugerBindListActivity(this);
    }

    @Override
    public String rightText2() {
        return null;
    }

    @Override
    public String centerText() {
        return getString(R.string.blood_suger);
    }


    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    public String rightText() {
        return getString(R.string.device_record);
    }

    @Override
    protected String getBaiduCountPageName() {
        return "血糖录入";
    }

    @Override
    public void onSyncSuccess(String type, String message) {
        // Both sync callbacks unregister first, as savaUpData adds this observer before each sync;
        // a non-empty message is shown as a long toast.
        RecordSyncLogic.getInstance(this).removeObserver(this);
        if (!TextUtils.isEmpty(message)){
            Toast.makeText(this,message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSyncFailed(int code, String message) {
        RecordSyncLogic.getInstance(this).removeObserver(this);
        if (!TextUtils.isEmpty(message)){
            Toast.makeText(this,message, Toast.LENGTH_LONG).show();
        }else {
            // With no message a network-error string is shown instead.
            Toast.makeText(this,R.string.str_network_error_msg, Toast.LENGTH_LONG).show();
        }
    }
}
