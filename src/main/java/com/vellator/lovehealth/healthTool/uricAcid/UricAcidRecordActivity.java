/*
 * Lets the user enter a uric acid reading by typing a whole number or by dragging a horizontal
 * ruler image, along with a date, a time and a memo, then saves it and opens the result screen.
 * The ruler and the text field drive each other. Ruler scrolls go through onScroll into setData,
 * and focus changes on the field move the ruler through rulerScroll. Both directions convert
 * between pixels and units with rulerImageWidth / UNIT_WIDTH. On save the entry is checked, stored
 * through UricAcidLogic and synced with this activity as the sync observer, and
 * UricAcidResultActivity receives the value, time and notes.
 */
package com.vellator.lovehealth.healthTool.uricAcid;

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
import com.vellator.lovehealth.databinding.ActivityUricacidRecordBinding;
import com.vellator.lovehealth.healthTool.RecordSyncLogic;
import com.vellator.lovehealth.healthTool.RecordSyncObserver;
import com.vellator.lovehealth.healthTool.memo.HealthDataNotesSaveObserver;
import com.vellator.lovehealth.healthTool.memo.HealthMemoActivity;
import com.vellator.lovehealth.healthTool.memo.HealthNotesLogic;
import com.vellator.lovehealth.healthTool.memo.HealthNotesSaveLogic;
import com.vellator.lovehealth.view.MyScrollView;
import com.vellator.lovehealth.view.TimePicker;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

public class UricAcidRecordActivity extends BaseForegroundAdActivity implements ITitleLayoutNew, MyScrollView.OnScrollListener, View.OnClickListener, HealthDataNotesSaveObserver, RecordSyncObserver {

    /**
     * Number of value units the whole ruler bitmap spans, so pixels per unit is rulerImageWidth /
     * UNIT_WIDTH; for example a 6600 px image gives 2 px per unit.
     */
    private static final double UNIT_WIDTH = 3300;
    /**
     * Largest value allowed: setData clamps to it and the save click rejects anything above it.
     */
    private static final double MAX = 3100;
    /**
     * The 1-based month and day of the date shown in tvDate, kept so changeDate can open the
     * picker on the current selection.
     */
    private int monthIndex;
    private int dayIndex;
    private String mNotes = "";
    private ActivityUricacidRecordBinding mBinding;
    /**
     * Pixel width of the decoded ruler_au bitmap; it is zero until ruler() runs, and every unit
     * conversion multiplies or divides by it.
     */
    private double rulerImageWidth;
    /**
     * Whole-number format used both to display values and to round them before they become scroll
     * offsets.
     */
    private DecimalFormat df1;
    /**
     * Set on the first pre-draw pass so that the cached starting value is applied only once.
     */
    private boolean isFirst;
    /**
     * Taken from the launching intent and passed unchanged to the save call; it is 0 when the
     * extra is absent.
     */
    private int examid;

    public static void actionToUricAcidRecordActivity(Context context) {
        Intent intent = new Intent(context, UricAcidRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_uricacid_record);
        mBinding.setTitleViewModel(this);
        initialization();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HealthNotesSaveLogic.getInstance().removeObserver(this);
    }

    private void initialization() {
        df1 = new DecimalFormat("###");
        HealthNotesSaveLogic.getInstance().addObserver(this);

        Intent intent = getIntent();

        examid = intent.getIntExtra("examid", 0);
        // May be null when the launcher set no notes; it goes as is to the save call, the result
        // screen and the memo screen.
        mNotes = intent.getStringExtra("notes");
        mBinding.viewCover.setOnClickListener(this);

        mBinding.etValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The cover shows only while the field has focus; a tap on it reaches onClick,
                // which clears focus and hides the keyboard.
                mBinding.viewCover.setVisibility(b ? View.VISIBLE : View.GONE);
                // Moves the ruler to the typed value both when focus is gained and when it is
                // lost; a non-integer entry makes parseInt throw, and the exception is only
                // logged.
                try {
                    String s = mBinding.etValue.getText().toString();
                    if (!TextUtils.isEmpty(s)) {
                        rulerScroll(Integer.parseInt(s));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mBinding.etValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // This also fires for text written by setData, so the hint and unit labels follow
                // ruler drags as well as typing.
                valueState(charSequence.length() != 0);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        mBinding.etValue.setTypeface(mTypeFace);

        // The field starts empty, so the hint is shown and the unit label is hidden.
        valueState(false);

        ruler();

        setDate();

        setTime();

        mBinding.root.setOnClickListener(this);
        mBinding.tvDate.setOnClickListener(this);
        mBinding.tvTime.setOnClickListener(this);
        mBinding.rlNotes.setOnClickListener(this);
        mBinding.btnSave.setOnClickListener(this);
    }

    private void ruler() {
        final ImageView keduImg = mBinding.keduImg;

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ruler_au);

        rulerImageWidth = bitmap.getWidth();

        // The ruler moves in steps of one unit's pixel width, for example 2 px for a 6600 px
        // image.
        mBinding.keduValue.setMoveUnit(rulerImageWidth / UNIT_WIDTH);
        mBinding.keduValue.setOnScrollListener(this);

        ViewTreeObserver vto = mBinding.keduValue.getViewTreeObserver();
        final int screenWidth = DensityUtil.getScreenWidth(this);
        // Runs before every draw and is never removed. The padding is reapplied on each pass,
        // while the isFirst guard limits the initial scroll, the text fill and the marker layout
        // to the first pass, when view widths are already measured.
        vto.addOnPreDrawListener(() -> {
            // rulerImageWidth / 33 is the pixel span of 100 units (3300 / 33), so the padding is
            // half the screen minus that span; a 1080 px screen with a 6600 px image gives 540 -
            // 200 = 340.
            int padding = screenWidth / 2 - (int) (rulerImageWidth / 33);
            keduImg.setPadding(padding, 0, padding, 0);

            if (!isFirst) {
                isFirst = true;
                double memoryAUValue = APPCache.getInstance().getMemoryAUValue();
                rulerScroll(memoryAUValue);
                setData(memoryAUValue);
                cursorMargin();
            }
            return true;
        });
    }

    private void rulerScroll(final double value) {
        // The value is first rounded to a whole number and then mapped to pixels; for example 450
        // on a 6600 px image gives 450 * 6600 / 3300 = 900.
        final int scrollX = (int) (Double.parseDouble(df1.format(value)) * rulerImageWidth / UNIT_WIDTH);
        // The scroll itself is posted to run later, while the last scroll position is recorded at
        // once.
        mBinding.keduValue.post(() -> mBinding.keduValue.scrollTo(scrollX, 0));
        mBinding.keduValue.setLastScrollX(scrollX);
    }

    private void cursorMargin() {
        // k is the pixel span of 10 units (3300 / 330). The side markers' margins are k minus
        // half-widths of the marker and middle images, which are only known after layout; for
        // example k = 20, an iv1 width of 20 and an ivMid width of 30 give a start margin of 0 and
        // an end margin of -5.
        int k = (int) (rulerImageWidth / 330);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mBinding.iv1.getLayoutParams();
        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) mBinding.iv2.getLayoutParams();
        int midW = mBinding.ivMid.getWidth() / 2;
        int w = mBinding.iv1.getWidth() / 2;
        lp.setMarginStart(k - w - w);
        lp.setMarginEnd(k - midW - w);
        lp2.setMarginStart(k - midW - w);
        lp2.setMarginEnd(k - w - w);
        mBinding.iv1.setLayoutParams(lp);
        mBinding.iv2.setLayoutParams(lp2);
    }

    private void setData(double l) {
        // Values at or below 0.05 show as 0 and values at or above MAX show as MAX, so 3250.7 is
        // displayed as 3100.
        if (l <= 0.05)
            l = 0;
        else if (l >= MAX)
            l = MAX;

        mBinding.etValue.setText(df1.format(l));
        // Puts the caret after the new text.
        mBinding.etValue.setSelection(mBinding.etValue.getText().length());
    }

    private void valueState(boolean hasValue) {
        mBinding.tvHint.setVisibility(hasValue ? View.GONE : View.VISIBLE);
        mBinding.tvUnit.setVisibility(hasValue ? View.VISIBLE : View.GONE);
    }

    private void setTime() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        String time = String.format("%02d", hour) + ":" + String.format("%02d", minute);
        mBinding.tvTime.setText(time);
    }

    private void setDate() {
        Calendar calendar = Calendar.getInstance();
        int year1 = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 stores months as 1 to 12.
        monthIndex = calendar.get(Calendar.MONTH) + 1;
        dayIndex = calendar.get(Calendar.DAY_OF_MONTH);

        String yearS = year1 + "";
        String monthS = String.format("%02d", monthIndex);
        String dayS = String.format("%02d", dayIndex);

        String date = yearS + "-" + monthS + "-" + dayS;

        mBinding.tvDate.setText(date);
    }

    /**
     * 选择时间
     */
    private void changeClock() {
        final String[] hourArr = TimePicker.getHourArr();
        final String[] minuteArr = TimePicker.getMinuteArr();

        // The shown time is split on ':' and its hour and minute numbers are used directly as
        // wheel positions, so 09:05 opens at items 9 and 5.
        String timeOrg = mBinding.tvTime.getText().toString();
        String splitT[] = timeOrg.split(":");
        int hourIndex = Integer.parseInt(splitT[0]);
        int minuteIndex = Integer.parseInt(splitT[1]);

        TimePicker timePickerView = new TimePicker(this, hourArr, minuteArr,
                new TimePicker.OnTimePickListener() {

                    @Override
                    public void onDone(int hourIndex, int minuteIndex) {
                        mBinding.tvTime.setText(hourArr[hourIndex] + ":"
                                + minuteArr[minuteIndex]);
                    }

                    @Override
                    public void onCancle() {
                    }
                });

        timePickerView.setTitle(getString(R.string.select_time));

        WheelView wvHours = timePickerView.getWvHour();
        WheelView wvMinute = timePickerView.getWvMinute();

        // 自定义标签
        wvHours.setLabel(getString(R.string.label_hour));
        wvMinute.setLabel(getString(R.string.label_minute));

        wvHours.setVisibleItems(5);
        wvHours.setCyclic(true);

        wvMinute.setVisibleItems(5);
        wvMinute.setCyclic(true);

        wvHours.setCurrentItem(hourIndex);
        wvMinute.setCurrentItem(minuteIndex);

        timePickerView.show();
    }

    private void savaUpData(int value) {
        // Stores the record first, then marks the latest data with type 4. The sync observer is
        // registered before the sync is started.
        UricAcidLogic.getInstance().savaUpData(mBinding.tvDate.getText().toString(), mBinding.tvTime.getText().toString(),
                value, df1, this, examid, mNotes);

        HealthApplication.mAPPCache.saveLatestData(4);
        RecordSyncLogic.getInstance(this).addObserver(this);
        RecordSyncLogic.getInstance(this).startRecordSync();

        Intent intent = new Intent(this, UricAcidResultActivity.class);
        // The value goes as a double rounded by df1, which the result screen reads with
        // getDoubleExtra.
        intent.putExtra("value", Double.parseDouble(df1.format(value)));
        intent.putExtra("time", mBinding.tvDate.getText() + " " + mBinding.tvTime.getText());
        intent.putExtra("notes", mNotes);
        startActivity(intent);
        finish();
    }

    /**
     * 选择日期
     */
    private void changeDate() {

        // Month and day come from setDate and from the last picked date.
        DatePicker datePickerView = new DatePicker(this, DatePicker.getYearArr(), DatePicker
                .getIndexOfTheYear(mBinding.tvDate.getText().toString().split("-")[0]), monthIndex - 1, dayIndex - 1, new DatePicker
                .OnDatePickListener() {

            @Override
            public void onDone(String year, String month, String day) {
                mBinding.tvDate.setText(year + "-" + month + "-" + day);
                monthIndex = Integer.parseInt(month);
                dayIndex = Integer.parseInt(day);
            }

            @Override
            public void onCancle() {

            }
        });

        // 设置Title
        datePickerView.setTitle(getString(R.string.select_time));

        WheelView wvYear = datePickerView.getWvYear();
        WheelView wvMonth = datePickerView.getWvMonth();
        WheelView wvDay = datePickerView.getWvDay();
        // 添加自定义标签
        wvYear.setLabel(getString(R.string.label_year));
        wvMonth.setLabel(getString(R.string.label_month));
        wvDay.setLabel(getString(R.string.label_day));

        wvYear.setVisibleItems(5);
        wvMonth.setCyclic(true);

        wvMonth.setVisibleItems(5);
        wvDay.setCyclic(true);

        wvDay.setVisibleItems(5);

        datePickerView.show();
    }

    @Override
    public void onClick(View v) {
        // Every click first hides the keyboard and clears focus, and through the focus listener
        // that also hides the cover.
        hideInput();
        int id = v.getId();
        if (id == R.id.tv_date) {
            changeDate();
        } else if (id == R.id.tv_time) {
            changeClock();
        } else if (id == R.id.btn_save) {

            // Checks run in order: empty text, zero, above MAX, then a time in the future, and the
            // value is saved only when all of them pass; non-integer text makes parseInt throw,
            // and the catch only logs it.
            try {
                String s = mBinding.etValue.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    ToastUtil.showToast(R.string.uric_acid_value_not_null);
                    return;
                }
                int uricAcidValue = Integer.parseInt(s);
                if (uricAcidValue == 0) {
                    ToastUtil.showToast(R.string.uric_acid_value_not_zero);
                    return;
                }

                if (uricAcidValue > MAX) {
                    ToastUtil.showToast(R.string.uric_acid_value_not_in_range);
                    return;
                }

                String time = mBinding.tvDate.getText().toString() + " " + mBinding.tvTime.getText().toString();
                // The date and time text are joined as yyyy-MM-dd HH:mm and compared with the
                // current time in milliseconds.
                Date date1 = DateUtils.stringForDate(time, "yyyy-MM-dd HH:mm");
                Date currDate = new Date();

                if (date1.getTime() > currDate.getTime()) {
                    ToastUtil.showToast(R.string.not_record_future);
                } else {
                    savaUpData(uricAcidValue);
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.rl_notes) {
            // Opens the memo screen with the current notes under type AU.
            HealthMemoActivity.action2HealthMemoActivity(this, "AU", null, mNotes,1);
        }
    }

    private void hideInput() {
        hideSoft();
        mBinding.etValue.clearFocus();
    }

    @Override
    public void onScroll(double l, int t) {
        // Converts the ruler's pixel offset back to units, for example 900 px on a 6600 px image
        // gives 450, then clamps and shows the result through setData.
        setData((l / rulerImageWidth) * UNIT_WIDTH);
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    public void onBtnSaveClick(String memo) {
        this.mNotes = memo;

        // An empty memo clears the label; otherwise the label shows a prefix followed by the
        // display text that HealthNotesLogic builds for type AU.
        if(TextUtils.isEmpty(memo)){
            mBinding.tvNotes.setText(memo);
        }else {
            mBinding.tvNotes.setText("备注: " + HealthNotesLogic.getInstance().getDispayMemo("AU", memo));
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "尿酸录入";
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRightClick(View view) {
    }

    @Override
    public String centerText() {
        return getString(R.string.urid_acid);
    }

    @Override
    public String rightText() {
        return null;
    }

    @Override
    public String rightText2() {
        return null;
    }

    @Override
    public void onSyncSuccess(final String userId, final String message) {
        //同步数据成功
        RecordSyncLogic.getInstance(this).removeObserver(this);
        // The sync observer was already removed above, so each registration made in savaUpData
        // ends with its first success or failure.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
    }
    @Override
    public void onSyncFailed(final int errorCode, final String errorMessage) {
        //同步数据失败
        RecordSyncLogic.getInstance(this).removeObserver(this);
        if (!TextUtils.isEmpty(errorMessage)) {
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, R.string.str_network_error_msg, Toast.LENGTH_LONG).show();
        }
    }
}
