/*
 * Runs a screen for logging one exercise entry. The user picks an exercise type from a horizontal
 * list, an intensity from 1 to 4, a date and time and optional notes, then gives either a duration
 * (typed, or set by dragging a ruler) or a step count. Launch extras seed the type, intensity,
 * starting value and input mode. A pre-draw listener scrolls the ruler to the starting value once
 * layout sizes are known. Saving validates the input, hands the entry to SportLogic, starts a
 * record sync whose outcome comes back through the observer callbacks, and opens the result
 * screen.
 */
package com.vellator.lovehealth.healthTool.sport;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.util.ToastUtil;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.DatePicker;
import com.sydevex.baseframework.view.common.WheelView;
import com.sydevex.baseframework.viewmodel.common.ITitleLayoutNew;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.databinding.ActivitySportRecordBinding;
import com.vellator.lovehealth.healthTool.RecordSyncLogic;
import com.vellator.lovehealth.healthTool.RecordSyncObserver;
import com.vellator.lovehealth.healthTool.bloodSugar.RecordTypeAdapter;
import com.vellator.lovehealth.healthTool.memo.HealthDataNotesSaveObserver;
import com.vellator.lovehealth.healthTool.memo.HealthMemoActivity;
import com.vellator.lovehealth.healthTool.memo.HealthNotesLogic;
import com.vellator.lovehealth.healthTool.memo.HealthNotesSaveLogic;
import com.vellator.lovehealth.util.HealthRankUtil;
import com.vellator.lovehealth.view.MyScrollView;
import com.vellator.lovehealth.view.TimePicker;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 运动记录
 */
public class SportRecordActivity extends BaseForegroundAdActivity implements ITitleLayoutNew,
        MyScrollView.OnScrollListener, View.OnClickListener, HealthDataNotesSaveObserver, RecordSyncObserver {
    /**
     * Ruler container; its horizontal scroll offset in pixels maps to a duration through
     * rulerImageWidth / UNIT_WIDTH pixels per unit.
     */
    private MyScrollView scrollView;
    /**
     * Pixel width of the ruler bitmap as decoded in ruler(). It stays 0 until then, so every unit
     * conversion depends on ruler() having run.
     */
    private int rulerImageWidth;
    /**
     * Number of value units the ruler bitmap is divided into. One unit spans rulerImageWidth / 339
     * pixels.
     */
    private static final double UNIT_WIDTH = 339;
    /**
     * Upper bound for a duration. setTime clamps to it and saving rejects anything above it.
     */
    private static final double MAX = 320;
    private static final double OFFSET_END = 0.9;
    /**
     * Guards the pre-draw listener so the initial scroll, field value and cursor margins are
     * applied only on the first pass, not on every redraw.
     */
    private boolean isFirst;
    /**
     * Month (1-based) and day captured in setDate. changeDate converts them to 0-based wheel
     * indices, and nothing else updates them.
     */
    private int monthIndex;
    private int dayIndex;
    /**
     * Integer-only formatter with HALF_UP rounding, used to turn durations into field text and
     * into the extra passed to the result screen.
     */
    private DecimalFormat df1;
    /**
     * 1 means duration input and 2 means step input. It decides which field is shown and which one
     * the save button validates.
     */
    private int valueType;
    /**
     * Id of the selected exercise type. Types 1 and 2 show the time/steps switch, and type 10 uses
     * the power intensity labels.
     */
    private int sportTypeId;
    /**
     * Selected intensity, 1 to 4. refreshStrengthUI highlights the matching button, and any other
     * value leaves none selected.
     */
    private int typeStrength;
    /**
     * Read from the launch intent with a default of 0 and passed unchanged to SportLogic.
     */
    private int examid;
    /**
     * Notes text returned through onBtnSaveClick. It starts empty, so the contains("#") check in
     * savaUpData never sees null.
     */
    private String mNotes = "";
    private ActivitySportRecordBinding mBinding;


    /**
     * Builds the launch intent with the four extras that init reads back under the same keys.
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing instance to the top and closes the activities
     * above it instead of stacking another copy.
     */
    public static void actionToSportRecordActivity(Context context, int sportType, int sportStrength, int sportValue, int valueType) {
        Intent intent = new Intent(context, SportRecordActivity.class);
        intent.putExtra("sportTypeId", sportType);
        intent.putExtra("sportStrength", sportStrength);
        intent.putExtra("sportValue", sportValue);
        intent.putExtra("valueType", valueType);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        CLog.e("typeStrength", "typeStrength===" + sportStrength);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Performs ARouter field injection before any views or extras are used.
        ARouter.getInstance().inject(this);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_sport_record);
        // The activity itself supplies the title bar texts and clicks through its ITitleLayoutNew
        // methods.
        mBinding.setTitleViewModel(this);
        // init must run first: it creates mBinding-dependent state and reads the extras that the
        // listeners and the ruler rely on.
        init();
        initListener();
    }

    private void initListener() {
        // Shows the unit and hides the hint while the duration field has text, and does the
        // reverse when it is empty.
        mBinding.etValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                valueState(s.length() == 0 ? false : true);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Same hint/unit toggle for the step-count field.
        mBinding.etValue2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                valueState2(s.length() == 0 ? false : true);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mBinding.tvStrength1.setOnClickListener(this);
        mBinding.tvStrength2.setOnClickListener(this);
        mBinding.tvStrength3.setOnClickListener(this);
        mBinding.tvStrength4.setOnClickListener(this);

        // Clicks on the root view also go through onClick, whose first step hides the keyboard and
        // clears focus from the duration field.
        mBinding.root.setOnClickListener(this);
        mBinding.tvDate.setOnClickListener(this);
        mBinding.tvTime.setOnClickListener(this);
        mBinding.rlNotes.setOnClickListener(this);
        mBinding.btnSave.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes both observers so the singletons stop calling back into a destroyed activity.
        // This also covers a sync that has not finished yet.
        HealthNotesSaveLogic.getInstance().removeObserver(this);
        RecordSyncLogic.getInstance(this).removeObserver(this);
    }

    /**
     * Starting duration for the ruler and field. It is replaced by the sportValue extra in init,
     * with 30 used when the extra is absent.
     */
    private int mSportValue = 30;

    private void init() {
        // The "###" pattern prints integers with no decimals and no grouping separators, so 45
        // becomes "45".
        df1 = new DecimalFormat("###");
        df1.setRoundingMode(RoundingMode.HALF_UP);
        // Registers for notes results from the memo screen, which arrive in onBtnSaveClick.
        HealthNotesSaveLogic.getInstance().addObserver(this);
        Intent intent = getIntent();

        mSportValue = intent.getIntExtra("sportValue", 30);
        valueType = intent.getIntExtra("valueType", 1);
        examid = intent.getIntExtra("examid", 0);
        sportTypeId = intent.getIntExtra("sportTypeId", 1);
        typeStrength = intent.getIntExtra("sportStrength", 1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        RecordTypeAdapter typeAdapter = new RecordTypeAdapter(this, layoutManager, "SP", String.valueOf(sportTypeId));
        mBinding.rvGluType.setAdapter(typeAdapter);
        mBinding.rvGluType.setLayoutManager(layoutManager);
        // Scrolls the list so the preselected type sits half a screen width from the left edge.
        int margin = DensityUtil.getScreenWidth(this) / 2;
        layoutManager.scrollToPositionWithOffset(typeAdapter.getSelectedTypePosition(), margin);

        mBinding.viewCover.setOnClickListener(this);
        // When the duration field gains focus, a cover view is shown and tapping it routes through
        // onClick to clear focus. On both gaining and losing focus, the ruler is scrolled to the
        // typed value.
        mBinding.etValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                mBinding.viewCover.setVisibility(b ? View.VISIBLE : View.GONE);

                // Any parse failure, such as a number too large for an int, is caught and printed
                // so a bad value cannot crash the focus change.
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
        // Choosing another type hides the keyboard and calls resumeShowValue, which forces
        // duration mode and rebuilds the intensity labels for that type.
        typeAdapter.setOnTypeClickListener(new RecordTypeAdapter.OnTypeClickListener() {
            @Override
            public void onClick(RecordTypeAdapter.RecordType type) {
                hideSoft();
                sportTypeId = Integer.parseInt(type.typeId);
                resumeShowValue();
            }
        });


        mBinding.etValue.setTypeface(mTypeFace);
        mBinding.etValue2.setTypeface(mTypeFace);
        // The text watchers are only attached after init, so the initial hint/unit state is set
        // here by hand.
        valueState(false);
        valueState2(false);
        // Must run before any ruler scroll so that rulerImageWidth is known when durations are
        // turned into pixels.
        ruler();
        setDate();
        setTime();

        refreshStrengthUI();
        // resumeShowValue sets valueType to 1. The next lines reload the extra for types 1 and 2,
        // and initSwitch then applies it, so only those types can open in step mode.
        resumeShowValue();
        if (sportTypeId == 1 || sportTypeId == 2) {
            valueType = intent.getIntExtra("valueType", 1);
        }

        initSwitch();
    }


    /**
     * Sets up the duration ruler. The move unit is one unit's width in pixels, for example 2.0 for
     * a 678 px bitmap.
     */
    private void ruler() {
        scrollView = mBinding.keduValue;
        ImageView keduImg = mBinding.keduImg;
        rulerImageWidth = BitmapFactory.decodeResource(getResources(), R.drawable.ruler_bp).getWidth();
        scrollView.setMoveUnit(rulerImageWidth / UNIT_WIDTH);
        scrollView.setOnScrollListener(this);
        ViewTreeObserver observer = scrollView.getViewTreeObserver();
        int screenWidth = DensityUtil.getScreenWidth(SportRecordActivity.this);
        // Runs before every draw, when view sizes are known, and returns true so drawing proceeds.
        // For a 678 px bitmap, ten units are 20 px: left padding is screenWidth/2 - 20 and right
        // padding is screenWidth/2 - 18 (20 × 0.9). Ruler value 0 therefore lines up with the
        // screen centre.
        observer.addOnPreDrawListener(() -> {
            int leftMargin = screenWidth / 2;
            // padding spans ten ruler units
            int rightMargin = screenWidth / 2 - (int) (rulerImageWidth * OFFSET_END / (UNIT_WIDTH / 10));
            keduImg.setPadding(leftMargin - (int) (rulerImageWidth / (UNIT_WIDTH / 10)), 0, rightMargin, 0);
            // The first pass runs after layout, which cursorMargin needs because it reads measured
            // view widths.
            if (!isFirst) {
                isFirst = true;
                int time = mSportValue;
                rulerScroll(time);
                setTime(time);
                cursorMargin();
            }
            return true;
        });
    }

    /**
     * Turns a duration into a pixel offset; with a 678 px bitmap, 30 gives 30 × 678 / 339 = 60 px.
     * The scroll is posted so it runs after the current layout pass, while the last-scroll
     * position is recorded at once.
     */
    private void rulerScroll(int time) {
        double value = Double.parseDouble(df1.format(time));
        final int scrollX = (int) (value * rulerImageWidth / UNIT_WIDTH);
        scrollView.post(() -> scrollView.scrollTo(scrollX, 0));
        scrollView.setLastScrollX(scrollX);
    }

    /**
     * 设置游标边界
     */
    private void cursorMargin() {
        // Width of one ruler unit in pixels, truncated to an int. The two side images iv1 and iv2
        // are placed from it using half the widths of the middle cursor and of iv1, as measured
        // after layout.
        int half = (int) (rulerImageWidth / UNIT_WIDTH);
        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) mBinding.iv1.getLayoutParams();
        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) mBinding.iv2.getLayoutParams();
        int halfCursor = mBinding.ivMid.getWidth() / 2;
        int mCursorWidth = mBinding.iv1.getWidth() / 2;
        lp1.setMarginStart(half - mCursorWidth - mCursorWidth);
        lp1.setMarginEnd(half - halfCursor - mCursorWidth);
        lp2.setMarginStart(half - halfCursor - mCursorWidth);
        lp2.setMarginEnd(half - mCursorWidth - mCursorWidth);
        mBinding.iv1.setLayoutParams(lp1);
        mBinding.iv2.setLayoutParams(lp2);
    }

    /**
     * 设置输入框的值
     */
    private void setTime(int i) {
        String value;
        if (i < 0) {
            i = 0;
        } else if (i > MAX) {
            i = (int) MAX;
        }
        value = df1.format(i);
        mBinding.etValue.setText(value);
        mBinding.etValue.setSelection(mBinding.etValue.getText().length());
    }

    private void valueState(boolean overview) {
        mBinding.tvHint.setVisibility(overview ? View.GONE : View.VISIBLE);
        mBinding.tvUnit.setVisibility(overview ? View.VISIBLE : View.GONE);
    }

    private void valueState2(boolean overview) {
        mBinding.tvHint2.setVisibility(overview ? View.GONE : View.VISIBLE);
        mBinding.tvUnit2.setVisibility(overview ? View.VISIBLE : View.GONE);
    }

    /**
     * Current hour and minute, each zero-padded to two digits (9:05 becomes "09:05"). changeClock
     * later splits this text on ':' and parses it.
     */
    private void setTime() {
        Calendar calendar = Calendar.getInstance();
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        mBinding.tvTime.setText(String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute));
    }

    private void setDate() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        monthIndex = calendar.get(Calendar.MONTH) + 1;
        dayIndex = calendar.get(Calendar.DAY_OF_MONTH);
        // Writes yyyy-MM-dd, the same order the save path joins with the time and parses as
        // "yyyy-MM-dd HH:mm".
        mBinding.tvDate.setText(year + "-" + String.format("%02d", monthIndex) + "-" + String.format("%02d", dayIndex));
    }

    /**
     * 修改时间
     */
    private void changeClock() {
        String[] hours = TimePicker.getHourArr();
        String[] minutes = TimePicker.getMinuteArr();

        String time = mBinding.tvTime.getText().toString();
        String[] times = time.split(":");
        final int hourOfDay = Integer.parseInt(times[0]);
        final int minute = Integer.parseInt(times[1]);
        TimePicker.OnTimePickListener listener = new TimePicker.OnTimePickListener() {
            @Override
            public void onDone(int hourIndex, int minuteIndex) {
                // Builds the new text from the picker's own arrays, so its format must stay
                // parseable by the split(":") at the top of this method.
                mBinding.tvTime.setText(hours[hourIndex] + ":" + minutes[minuteIndex]);
            }

            @Override
            public void onCancle() {

            }
        };
        TimePicker picker = new TimePicker(this, hours, minutes, listener);
        picker.setTitle(getString(R.string.select_time));
        WheelView wvHour = picker.getWvHour();
        WheelView wvMinute = picker.getWvMinute();
        wvHour.setLabel(getString(R.string.label_hour));//单位
        wvMinute.setLabel(getString(R.string.label_minute));//单位
        wvHour.setVisibleItems(5);  // 可见项数
        wvHour.setCyclic(true); // 是否循环
        wvMinute.setVisibleItems(5);
        wvMinute.setCyclic(true);
        wvHour.setCurrentItem(hourOfDay);  // 初始化时显示的数据
        wvMinute.setCurrentItem(minute);
        picker.show();
    }

    /**
     * 修改日期
     */
    private void changeDate() {
        String[] years = DatePicker.getYearArr();
        int today = DatePicker.getIndexOfCurrentYear();
        int month = monthIndex - 1;
        int day = dayIndex - 1;

        DatePicker.OnDatePickListener listener = new DatePicker.OnDatePickListener() {
            @Override
            public void onDone(String year, String month, String day) {
                // Only the label text changes; monthIndex and dayIndex keep their values.
                mBinding.tvDate.setText(year + "-" + month + "-" + day);
            }

            @Override
            public void onCancle() {

            }
        };
        DatePicker picker = new DatePicker(this, years, today, month, day, listener);
        picker.setTitle(getString(R.string.select_time));
        WheelView wvYear = picker.getWvYear();
        WheelView wvMonth = picker.getWvMonth();
        WheelView wvDay = picker.getWvDay();
        wvYear.setLabel(getString(R.string.label_year));//单位
        wvMonth.setLabel(getString(R.string.label_month));//单位
        wvDay.setLabel(getString(R.string.label_day));//单位
        wvYear.setVisibleItems(5);  // 可见项数
        wvMonth.setCyclic(true); // 是否循环
        wvMonth.setVisibleItems(5);
        wvDay.setCyclic(true);
        wvDay.setVisibleItems(5);
        picker.show();
    }

    @Override
    public void onClick(View v) {
        // Runs for every click, so opening a picker or saving always drops keyboard focus first.
        // This also fires the focus listener, which syncs the ruler.
        hideInput();
        int id = v.getId();
        if (id == R.id.tv_date) {// 选择日期
            changeDate();
        } else if (id == R.id.tv_time) {// 选择时间
            changeClock();
        } else if (id == R.id.btn_save) {// 保存
            try {
                int time = 0;
                int steps = 0;
                // In duration mode the value must be non-empty, non-zero and at most MAX. In step
                // mode it must be non-empty and non-zero. Each failure shows its own toast and
                // stops the save.
                if (valueType == 1) {
                    String input_time = mBinding.etValue.getText().toString();
                    if (TextUtils.isEmpty(input_time)) {
                        ToastUtil.showToast(R.string.sport_time_not_null);
                        return;
                    }
                    time = Integer.parseInt(input_time);
                    if (time == 0) {
                        ToastUtil.showToast(R.string.sport_time_not_zero);
                        return;
                    }
                    if (time > MAX) {
                        ToastUtil.showToast(R.string.sport_time_not_in_range);
                        return;
                    }
                } else {
                    String input_steps = mBinding.etValue2.getText().toString();
                    if (TextUtils.isEmpty(input_steps)) {
                        ToastUtil.showToast(R.string.sport_steps_not_null);
                        return;
                    }
                    steps = Integer.parseInt(input_steps);
                    if (steps == 0) {
                        ToastUtil.showToast(R.string.sport_steps_not_zero);
                        return;
                    }
                }

                // Joins the two labels, for example "2023-06-01 08:30" in that shape, and rejects
                // a moment later than now.
                String time1 = mBinding.tvDate.getText().toString() + " " + mBinding.tvTime.getText().toString();
                Date date = DateUtils.stringForDate(time1, "yyyy-MM-dd HH:mm");
                Date now = new Date();
                if (date.getTime() > now.getTime()) {
                    ToastUtil.showToast(R.string.not_record_future);
                    return;
                }

                // Any parse or lookup failure in this block is caught and printed, and the screen
                // stays open without a toast.
                savaUpData(valueType == 1, time, steps);
                finish();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.rl_notes) {//备注
            // Opens the memo screen with the current notes. The edited text comes back through
            // onBtnSaveClick.
            HealthMemoActivity.action2HealthMemoActivity(this, "SP", null, mNotes, 1);
        } else if (id == R.id.tv_strength_1) {
            typeStrength = 1;
            refreshStrengthUI();
        } else if (id == R.id.tv_strength_2) {
            typeStrength = 2;
            refreshStrengthUI();
        } else if (id == R.id.tv_strength_3) {
            typeStrength = 3;
            refreshStrengthUI();
        } else if (id == R.id.tv_strength_4) {
            typeStrength = 4;
            refreshStrengthUI();
        }
    }

    /**
     * 收起键盘
     */
    private void hideInput() {
        hideSoft();
        mBinding.etValue.clearFocus();
    }

    /**
     * 保存运动记录
     */
    private void savaUpData(boolean isTime, int timeValue, int stepValue) {
        RecordSyncLogic.getInstance(this).addObserver(this);
        RecordSyncLogic.getInstance(this).startRecordSync();

        if (mNotes.contains("#")) {
            mNotes = mNotes.substring(1);
        }

        if (isTime) {
            SportLogic.getInstance().savaUpData(mBinding.tvDate.getText().toString(), mBinding.tvTime.getText().toString(), sportTypeId, timeValue, typeStrength, df1, this, examid, mNotes);
            HealthApplication.mAPPCache.setMemorySportData(sportTypeId, typeStrength, timeValue, 1);
        } else {
            // 按步数换算出运动时长
            float calorie = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getSportCalorieByStep(sportTypeId, typeStrength, stepValue);
            timeValue = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getSportTime(sportTypeId, typeStrength, calorie);

            SportLogic.getInstance().savaUpDataForSteps(mBinding.tvDate.getText().toString(), mBinding.tvTime.getText().toString(),
                    sportTypeId, timeValue, typeStrength, df1, this, examid, mNotes, stepValue);
            // The cached value is the step count, tagged 2, while the duration branch caches
            // minutes tagged 1.
            HealthApplication.mAPPCache.setMemorySportData(sportTypeId, typeStrength, stepValue, 2);
        }

        String sportRecordTime = mBinding.tvDate.getText() + " " + mBinding.tvTime.getText();
        Intent intent = new Intent(this, SportResultActivity.class);
        intent.putExtra("type", sportTypeId);
        intent.putExtra("time", sportRecordTime);
        intent.putExtra("strength", typeStrength);
        intent.putExtra("isTime", isTime);
        // The result screen gets minutes in duration mode and the raw step count in step mode,
        // matching the isTime flag sent with them.
        if (isTime) {
            intent.putExtra("value", Integer.parseInt(df1.format(timeValue)));
        } else {
            intent.putExtra("value", stepValue);
        }
        intent.putExtra("notes", mNotes);
        startActivity(intent);
        finish();
    }

    @Override
    protected String getBaiduCountPageName() {
        return "运动记录页面";
    }

    @Override
    public void onRightClick(View view) {
    }

    @Override
    public String rightText() {
        return "";
    }

    @Override
    public String rightText2() {
        return null;
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public String centerText() {
        return getString(R.string.sport_sport);
    }

    /**
     * Converts the ruler's pixel offset back to units: with a 678 px bitmap, x = 60 gives 60 / 678
     * × 339 = 30. setTime clamps the result and writes it into the duration field.
     */
    @Override
    public void onScroll(double x, int offset) {
        setTime((int) (x / rulerImageWidth * UNIT_WIDTH));
    }

    @Override
    public void onBtnSaveClick(String notes) {
        mNotes = notes;
        if (TextUtils.isEmpty(notes)) {
            mBinding.tvNotes.setText(notes);
        } else {
            mBinding.tvNotes.setText("备注: " + HealthNotesLogic.getInstance().getDispayMemo("SP", notes));
        }
    }

    /**
     * Applies the current mode, then makes the type row toggle valueType between 1 and 2 and swap
     * the visible input.
     */
    private void initSwitch() {
        setInputMode();
        mBinding.rlType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideInput();
                if (valueType == 1) {
                    valueType = 2;
                } else {
                    valueType = 1;
                }
                setInputMode();
            }
        });
    }

    private void setInputMode() {
        if (valueType == 1) {
            reset2Time();
        } else {
            reset2Step();
        }
    }

    private void reset2Time() {
        mBinding.flKedu.setVisibility(View.VISIBLE);
        mBinding.rlInputTime.setVisibility(View.VISIBLE);
        mBinding.rlInputStep.setVisibility(View.GONE);
        mBinding.tvTypeTime.setSelected(true);
        mBinding.tvTypeStep.setSelected(false);
    }

    private void reset2Step() {
        // The ruler is made INVISIBLE rather than GONE, so it keeps its space and the layout below
        // does not shift when switching modes.
        mBinding.flKedu.setVisibility(View.INVISIBLE);
        mBinding.rlInputTime.setVisibility(View.GONE);
        mBinding.rlInputStep.setVisibility(View.VISIBLE);
        mBinding.tvTypeTime.setSelected(false);
        mBinding.tvTypeStep.setSelected(true);
    }

    /**
     * Clears all four buttons first, so exactly one is highlighted for strengths 1 to 4.
     */
    private void refreshStrengthUI() {
        mBinding.tvStrength1.setSelected(false);
        mBinding.tvStrength2.setSelected(false);
        mBinding.tvStrength3.setSelected(false);
        mBinding.tvStrength4.setSelected(false);

        switch (typeStrength) {
            case 1:
                mBinding.tvStrength1.setSelected(true);
                break;
            case 2:
                mBinding.tvStrength2.setSelected(true);
                break;
            case 3:
                mBinding.tvStrength3.setSelected(true);
                break;
            case 4:
                mBinding.tvStrength4.setSelected(true);
                break;
        }
    }

    /**
     * 还原显示数据
     */
    private void resumeShowValue() {
        valueType = 1;

        if(sportTypeId!=10) {
            mBinding.tvStrength1.setText(getResources().getString(R.string.sport_rank1));
            mBinding.tvStrength2.setText(getResources().getString(R.string.sport_rank2));
            mBinding.tvStrength3.setText(getResources().getString(R.string.sport_rank3));
            mBinding.tvStrength4.setText(getResources().getString(R.string.sport_rank4));
        } else {
            mBinding.tvStrength1.setText(getResources().getString(R.string.power_rank1));
            mBinding.tvStrength2.setText(getResources().getString(R.string.power_rank2));
            mBinding.tvStrength3.setText(getResources().getString(R.string.power_rank3));
            mBinding.tvStrength4.setText(getResources().getString(R.string.power_rank4));
        }

        // Only types 1 and 2 offer the time/steps switch. For other types it is hidden and
        // duration input is forced.
        if (sportTypeId == 1 || sportTypeId == 2) {
            mBinding.rlType.setVisibility(View.VISIBLE);
            setInputMode();
        } else {
            mBinding.rlType.setVisibility(View.INVISIBLE);
            reset2Time();
        }
    }

    @Override
    public void onSyncSuccess(String taskId, String msg) {
        RecordSyncLogic.getInstance(this).removeObserver(this);
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void onSyncFailed(int errorCode, String errorMsg) {
        RecordSyncLogic.getInstance(this).removeObserver(this);
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.showToast(errorMsg);
        } else {
            ToastUtil.showToast(R.string.str_network_error_msg);
        }
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

}
