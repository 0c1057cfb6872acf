/*
 * Lets the user enter one manual blood pressure reading (systolic, diastolic and heart rate), then
 * saves it, starts a record sync and opens the result screen. Each value can be set by scrolling
 * its ruler or by typing. A scroll offset is turned into a value through the pixel width of the
 * ruler bitmap, and a focus change moves the ruler back to the typed number. The date and time
 * labels come from wheel pickers, and notes come back from the memo screen through the notes
 * observer. The title's right button leads to device measurement instead. The fields monthIndex,
 * dayIndex, mNotes, companyCode and the one-time isFirst flags carry state between these
 * callbacks.
 */
package com.vellator.lovehealth.healthTool.bloodPressure;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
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
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.dravodor.android.util.NetUtil;
import com.dravodor.android.util.StringUtil;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.DeviceMeasureEntity;
import com.sydevex.baseframework.entity.ESanNuoDevice;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.sydevex.baseframework.util.APPCache;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.util.ToastUtil;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.DatePicker;
import com.sydevex.baseframework.view.common.WheelView;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.sydevex.baseframework.viewmodel.common.ITitleLayoutNew;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.databinding.ActivityBloodpressRecordBinding;
import com.vellator.lovehealth.healthTool.RecordSyncLogic;
import com.vellator.lovehealth.healthTool.RecordSyncObserver;
import com.vellator.lovehealth.healthTool.memo.HealthDataNotesSaveObserver;
import com.vellator.lovehealth.healthTool.memo.HealthMemoActivity;
import com.vellator.lovehealth.healthTool.memo.HealthNotesLogic;
import com.vellator.lovehealth.healthTool.memo.HealthNotesSaveLogic;
import com.vellator.lovehealth.healthTool.scanner.ScannerVellator;
import com.vellator.lovehealth.view.MyScrollView;
import com.vellator.lovehealth.view.TimePicker;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Registered as a notes observer for the activity's whole life, as a sync observer only after a
 * save, and as a device observer only while a device lookup from the title button is pending.
 */
public class BloodPressureRecordActivity extends BaseForegroundAdActivity implements
        ITitleLayoutNew, View.OnClickListener, HealthDataNotesSaveObserver, RecordSyncObserver, DeviceMeasureObserver {

    /**
     * The intent carries no extras.
     */
    public static void actionToBloodPressureRecordActivity(Context context) {
        Intent intent = new Intent(context, BloodPressureRecordActivity.class);
        context.startActivity(intent);
    }

    private ActivityBloodpressRecordBinding mBinding;
    /**
     * Padding offsets are counted in tens of ruler units: OFFSET_VALUE_HIGH 5 is the pixel width
     * of 50 units and OFFSET_VALUE 4 is that of 40 units, taken off half the screen width for the
     * ruler's left padding.
     */
    private static final double OFFSET_VALUE = 4;
    private static final double OFFSET_VALUE_HIGH = 5;

    /**
     * Right padding offset, 0.9 times the pixel width of ten units (9 units), taken off half the
     * screen width.
     */
    private static final double OFFSET_END = 0.9;

    /**
     * Lower bounds used by the rulers, the clamps and the save checks. MAX is a shared upper bound
     * of 320 for all three values.
     */
    private static final int LOW_MIN = 30;
    private static final int HIGH_MIN = 40;
    private static final int HR_MIN = 30;
    private static final int MAX = 320;

    /**
     * Number of value units the ruler bitmap spans, so one unit is rulerImageWidth / 339 pixels.
     */
    private static final double UNIT_WIDTH = 339;

    /**
     * Starts empty, is replaced by onBtnSaveClick, goes to the memo screen as its initial text and
     * is stored with the saved reading.
     */
    private String mNotes = "";

    /**
     * Pattern "###" prints an integer without grouping separators, so 120 prints as "120".
     */
    private DecimalFormat df1;

    private int monthIndex;
    private int dayIndex;

    /**
     * The pre-draw listeners run before every frame, so these flags make the first-frame setup
     * (cached value, scroll, cursor margins) run once per ruler.
     */
    private boolean isFirstLow;
    private boolean isFirst;
    private boolean isFirstHr;
    /**
     * Compared with 3 when saving and after a device bind, and forwarded to the device screen and
     * the scanner.
     */
    private int from;
    /**
     * Written only by onDeviceBinded and read again by onActivityResult, so it is null in that
     * method if no bind callback ran first.
     */
    private String companyCode;
    /**
     * Passed unchanged to BloodPressureLogic when saving.
     */
    private int examid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = (ActivityBloodpressRecordBinding) DataBindingUtil.setContentView(this, R.layout.activity_bloodpress_record);
        // The activity serves as the title bar's model, supplying centerText, rightText and the
        // left and right click handlers.
        mBinding.setTitleViewModel(this);
        initialization();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the notes observer added in initialization and any pending device observer.
        HealthNotesSaveLogic.getInstance().removeObserver(this);
        DeviceMeasureLogic.getInstance().removeObserver(this);
    }

    /**
     * rulerImageWidth must be read before rulerHigh, rulerLow and rulerHr, because each one uses
     * it for its move unit and its pixel-to-value conversion.
     */
    private void initialization() {
        df1 = new DecimalFormat("###");
        HealthNotesSaveLogic.getInstance().addObserver(this);
        mBinding.viewCover.setOnClickListener(this);
        // While a field has focus, a cover view becomes visible. A tap on the cover reaches
        // onClick, whose hideInput clears focus and hides the cover again.
        mBinding.etValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mBinding.viewCover.setVisibility(View.VISIBLE);
                } else {
                    mBinding.viewCover.setVisibility(View.GONE);
                }
                // Typing alone never moves the ruler. It catches up on the next focus change, so
                // typing 120 and tapping the cover scrolls the ruler to 120. Text that does not
                // parse lands in the catch block and leaves the ruler where it was.
                try {
                    String value = mBinding.etValue.getText().toString();
                    if (!TextUtils.isEmpty(value)) {
                        rulerScroll(Integer.parseInt(value));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mBinding.viewCover2.setOnClickListener(this);
        mBinding.etValueLow.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mBinding.viewCover2.setVisibility(View.VISIBLE);
                } else {
                    mBinding.viewCover2.setVisibility(View.GONE);
                }
                try {
                    String value = mBinding.etValueLow.getText().toString();
                    if (!TextUtils.isEmpty(value)) {
                        rulerScrollLow(Integer.parseInt(value));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mBinding.viewCover3.setOnClickListener(this);
        mBinding.etValueHr.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mBinding.viewCover3.setVisibility(View.VISIBLE);
                } else {
                    mBinding.viewCover3.setVisibility(View.GONE);
                }
                try {
                    String value = mBinding.etValueHr.getText().toString();
                    if (!TextUtils.isEmpty(value)) {
                        rulerScrollHr(Integer.parseInt(value));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Any non-empty text, typed or set by a ruler, hides the hint and shows the unit label.
        // Clearing the field reverses this.
        mBinding.etValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                valueState(charSequence.length() != 0);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        mBinding.etValueLow.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                valueStateLow(charSequence.length() != 0);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        mBinding.etValueHr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                valueStateHr(charSequence.length() != 0);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        mBinding.etValue.setTypeface(mTypeFace);
        mBinding.etValueLow.setTypeface(mTypeFace);
        mBinding.etValueHr.setTypeface(mTypeFace);

        // All three fields start empty, so the hints show until a ruler's first frame fills in a
        // cached value.
        valueState(false);
        valueStateLow(false);
        valueStateHr(false);

        // Pixel width of the decoded ruler bitmap, which decodeResource scales for screen density.
        // It is the base of every conversion between scroll offset and value.
        rulerImageWidth = BitmapFactory.decodeResource(getResources(), R.drawable.ruler_bp).getWidth();

        rulerHigh();
        rulerLow();
        rulerHr();

        // Both labels start at the current date and time. The save check later parses them
        // together as "yyyy-MM-dd HH:mm".
        setDate();
        setTime();
        // Taps on the root run onClick only for hideInput, which dismisses the keyboard and clears
        // focus from all three fields.
        mBinding.root.setOnClickListener(this);
        mBinding.tvDate.setOnClickListener(this);
        mBinding.tvTime.setOnClickListener(this);
        mBinding.rlNotes.setOnClickListener(this);
        mBinding.btnSave.setOnClickListener(this);
        mBinding.ivHrDirec.setOnClickListener(this);
    }

    private double rulerImageWidth;

    /**
     * Sets up the systolic ruler: scrolling writes the value into etValue, and the first drawn
     * frame restores the cached value and aligns the cursor images.
     */
    private void rulerHigh() {
        ImageView keduImg = mBinding.keduImg;
        mBinding.keduValue.setMoveUnit(rulerImageWidth / UNIT_WIDTH);
        mBinding.keduValue.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(double x, int y) {
                //将键盘隐藏
                hideSoft();
                // With a 3390 px bitmap, an offset of 800 px gives 800 / 3390 * 339 = 80 units,
                // plus HIGH_MIN 40, for a value of 120. setHighData then clamps the result to
                // 40..320.
                int value = (int) (x / rulerImageWidth * UNIT_WIDTH) + HIGH_MIN;
                setHighData(value);
            }
        });

        //缩放后text 会发生偏移
        ViewTreeObserver vto = mBinding.keduValue.getViewTreeObserver();
        final int screenWidth = DensityUtil.getScreenWidth(this);
        // The padding is set again on every frame, and the listener returns true so drawing goes
        // ahead.
        vto.addOnPreDrawListener(() -> {
            // With a 3390 px bitmap, ten units are 100 px, so the left padding is half the screen
            // minus 500 px and the right padding is half the screen minus 90 px.
            keduImg.setPadding(screenWidth / 2 - (int) (rulerImageWidth * OFFSET_VALUE_HIGH / (UNIT_WIDTH / 10)), 0, screenWidth / 2 - (int) (rulerImageWidth * OFFSET_END / (UNIT_WIDTH / 10)), 0);
            if (!isFirst) {
                isFirst = true;
                // The ruler, the text field and the cursor margins all start from the cached
                // systolic value. The cursor margins need measured image widths, which exist by
                // the first pre-draw.
                int value = APPCache.getInstance().getMemoryBPHighValue();
                rulerScroll(value);
                setHighData(value);
                cursorMarginHigh();
            }
            return true;
        });
    }

    /**
     * Inverse of the scroll listener's formula: for 120 with a 3390 px bitmap, (120 - 40) * 3390 /
     * 339 = 800 px.
     */
    private void rulerScroll(int value) {
        int x = (int) (Double.parseDouble(df1.format((value - HIGH_MIN))) * rulerImageWidth / UNIT_WIDTH);
        // The scroll is posted so that it runs after the current layout pass. setLastScrollX gets
        // the same offset at once.
        mBinding.keduValue.post(() -> mBinding.keduValue.scrollTo(x, 0));
        mBinding.keduValue.setLastScrollX(x);
    }

    /**
     * devide is pixels per unit, cut down to an int, so a 3390 px bitmap gives 10. With iv1 20 px
     * wide and ivMid 30 px wide, marginStart = 10 - 10 - 10 = -10 and marginEnd = 10 - 15 - 10 =
     * -15. iv2 takes these margins in mirror order.
     */
    private void cursorMarginHigh() {
        int devide = (int) (rulerImageWidth / UNIT_WIDTH);
        LinearLayout.LayoutParams layoutLow = (LinearLayout.LayoutParams) mBinding.iv1.getLayoutParams();
        LinearLayout.LayoutParams layoutRight = (LinearLayout.LayoutParams) mBinding.iv2.getLayoutParams();

        int ivMidWidth = mBinding.ivMid.getWidth() / 2;
        int iv1Width = mBinding.iv1.getWidth() / 2;

        int marginStart = devide - iv1Width - iv1Width;
        layoutLow.setMarginStart(marginStart);
        int marginEnd = devide - ivMidWidth - iv1Width;
        layoutLow.setMarginEnd(marginEnd);

        layoutRight.setMarginStart(marginEnd);
        layoutRight.setMarginEnd(marginStart);

        mBinding.iv1.setLayoutParams(layoutLow);
        mBinding.iv2.setLayoutParams(layoutRight);
    }

    /**
     * Same scheme as the systolic ruler, using LOW_MIN 30 and a left offset of 40 units. With a
     * 3390 px bitmap, an offset of 500 px gives 50 + 30 = 80.
     */
    private void rulerLow() {
        ImageView keduImg = mBinding.keduImgLow;
        mBinding.keduValueLow.setMoveUnit(rulerImageWidth / UNIT_WIDTH);
        mBinding.keduValueLow.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(double x, int y) {
                //将键盘隐藏
                hideSoft();
                int value = (int) (x / rulerImageWidth * UNIT_WIDTH) + LOW_MIN;
                setLowValue(value);
            }
        });

        //缩放后text 会发生偏移
        ViewTreeObserver vto = mBinding.keduValueLow.getViewTreeObserver();
        final int screenWidth = DensityUtil.getScreenWidth(this);
        vto.addOnPreDrawListener(() -> {
            keduImg.setPadding(screenWidth / 2 - (int) (rulerImageWidth * OFFSET_VALUE / (UNIT_WIDTH / 10)), 0, screenWidth / 2 - (int) (rulerImageWidth * OFFSET_END / (UNIT_WIDTH / 10)), 0);
            if (!isFirstLow) {
                isFirstLow = true;
                int value = APPCache.getInstance().getMemoryBPLowValue();
                rulerScrollLow(value);
                setLowValue(value);
                cursorMarginLow();
            }
            return true;
        });
    }

    /**
     * For 80 with a 3390 px bitmap, (80 - 30) * 10 = 500 px, which is what the low ruler's scroll
     * listener maps back to 80.
     */
    private void rulerScrollLow(int value) {
        int x = (int) (Double.parseDouble(df1.format(value - LOW_MIN)) * rulerImageWidth / UNIT_WIDTH);
        mBinding.keduValueLow.post(() -> mBinding.keduValueLow.scrollTo(x, 0));
        mBinding.keduValueLow.setLastScrollX(x);
    }

    /**
     * Same margin arithmetic as cursorMarginHigh, applied to the diastolic cursor images.
     */
    private void cursorMarginLow() {
        int devide = (int) (rulerImageWidth / UNIT_WIDTH);
        LinearLayout.LayoutParams layoutLow = (LinearLayout.LayoutParams) mBinding.iv1Low.getLayoutParams();
        LinearLayout.LayoutParams layoutRight = (LinearLayout.LayoutParams) mBinding.iv2Low.getLayoutParams();
        int ivMidWidth = mBinding.ivMidLow.getWidth() / 2;
        int iv1Width = mBinding.iv1Low.getWidth() / 2;

        int marginStart = devide - iv1Width - iv1Width;
        layoutLow.setMarginStart(marginStart);
        int marginEnd = devide - ivMidWidth - iv1Width;
        layoutLow.setMarginEnd(marginEnd);

        layoutRight.setMarginStart(marginEnd);
        layoutRight.setMarginEnd(marginStart);

        mBinding.iv1Low.setLayoutParams(layoutLow);
        mBinding.iv2Low.setLayoutParams(layoutRight);
    }

    /**
     * Same scheme as the diastolic ruler, using HR_MIN 30 and the cached heart rate value.
     */
    private void rulerHr() {
        ImageView keduImg = mBinding.keduImgHr;
        mBinding.keduValueHr.setMoveUnit(rulerImageWidth / UNIT_WIDTH);
        mBinding.keduValueHr.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(double x, int y) {
                //将键盘隐藏
                hideSoft();
                int value = (int) (x / rulerImageWidth * UNIT_WIDTH) + HR_MIN;
                setHrValue(value);
            }
        });

        //缩放后text 会发生偏移
        ViewTreeObserver vto = mBinding.keduValueHr.getViewTreeObserver();
        final int screenWidth = DensityUtil.getScreenWidth(this);
        vto.addOnPreDrawListener(() -> {
            keduImg.setPadding(screenWidth / 2 - (int) (rulerImageWidth * OFFSET_VALUE / (UNIT_WIDTH / 10)), 0, screenWidth / 2 - (int) (rulerImageWidth * OFFSET_END / (UNIT_WIDTH / 10)), 0);
            if (!isFirstHr) {
                isFirstHr = true;
                int value = APPCache.getInstance().getMemoryBPHeartValue();
                rulerScrollHr(value);
                // The heart-rate ruler is hidden once its first frame has set it up. The
                // iv_hr_direc arrow in onClick shows it again.
                mBinding.flRuleHr.setVisibility(View.GONE);
                setHrValue(value);
                cursorMarginHr();
            }
            return true;
        });
    }

    /**
     * For 75 with a 3390 px bitmap, (75 - 30) * 10 = 450 px.
     */
    private void rulerScrollHr(int value) {
        int x = (int) (Double.parseDouble(df1.format(value - HR_MIN)) * rulerImageWidth / UNIT_WIDTH);
        mBinding.keduValueHr.post(() -> mBinding.keduValueHr.scrollTo(x, 0));
        mBinding.keduValueHr.setLastScrollX(x);
    }

    /**
     * Same margin arithmetic as cursorMarginHigh, applied to the heart-rate cursor images.
     */
    private void cursorMarginHr() {
        int devide = (int) (rulerImageWidth / UNIT_WIDTH);
        LinearLayout.LayoutParams layoutLow = (LinearLayout.LayoutParams) mBinding.iv1Hr.getLayoutParams();
        LinearLayout.LayoutParams layoutRight = (LinearLayout.LayoutParams) mBinding.iv2Hr.getLayoutParams();
        int ivMidWidth = mBinding.ivMidHr.getWidth() / 2;
        int iv1Width = mBinding.iv1Hr.getWidth() / 2;

        int marginStart = devide - iv1Width - iv1Width;
        layoutLow.setMarginStart(marginStart);
        int marginEnd = devide - ivMidWidth - iv1Width;
        layoutLow.setMarginEnd(marginEnd);

        layoutRight.setMarginStart(marginEnd);
        layoutRight.setMarginEnd(marginStart);

        mBinding.iv1Hr.setLayoutParams(layoutLow);
        mBinding.iv2Hr.setLayoutParams(layoutRight);
    }

    /**
     * Clamps into HIGH_MIN..MAX, so 35 becomes 40 and 400 becomes 320. setText fires the text
     * watcher, and the cursor moves to the end of the text so that typing appends.
     */
    private void setHighData(int value) {
        if (value < HIGH_MIN) {
            value = HIGH_MIN;
        } else if (value > MAX) {
            value = MAX;
        }
        mBinding.etValue.setText(df1.format(value));
        mBinding.etValue.setSelection(mBinding.etValue.getText().length());
    }

    /**
     * Clamps into LOW_MIN..MAX. The result is written the same way as in setHighData.
     */
    private void setLowValue(int value) {
        if (value < LOW_MIN) {
            value = LOW_MIN;
        } else if (value > MAX) {
            value = MAX;
        }
        mBinding.etValueLow.setText(df1.format(value));
        mBinding.etValueLow.setSelection(mBinding.etValueLow.getText().length());
    }

    /**
     * Clamps into HR_MIN..MAX. The result is written the same way as in setHighData.
     */
    private void setHrValue(int value) {
        if (value < HR_MIN) {
            value = HR_MIN;
        } else if (value > MAX) {
            value = MAX;
        }
        mBinding.etValueHr.setText(df1.format(value));
        mBinding.etValueHr.setSelection(mBinding.etValueHr.getText().length());
    }

    /**
     * true shows the unit label and hides the hint. false does the opposite.
     */
    private void valueState(boolean isTouch) {
        mBinding.tvHint.setVisibility(isTouch ? View.GONE : View.VISIBLE);
        mBinding.tvUnit.setVisibility(isTouch ? View.VISIBLE : View.GONE);
    }

    private void valueStateLow(boolean isTouch) {
        mBinding.tvHintLow.setVisibility(isTouch ? View.GONE : View.VISIBLE);
        mBinding.tvUnitLow.setVisibility(isTouch ? View.VISIBLE : View.GONE);
    }

    private void valueStateHr(boolean isTouch) {
        mBinding.tvHintHr.setVisibility(isTouch ? View.GONE : View.VISIBLE);
        mBinding.tvUnitHr.setVisibility(isTouch ? View.VISIBLE : View.GONE);
    }

    /**
     * Zero-pads both parts, so 9:05 shows as "09:05". changeClock depends on this "HH:mm" shape to
     * split on ':'.
     */
    private void setTime() {
        Calendar calendar = Calendar.getInstance();
        int hourIndex = calendar.get(Calendar.HOUR_OF_DAY);
        int minuteIndex = calendar.get(Calendar.MINUTE);
        String time = String.format("%02d", hourIndex) + ":" + String.format("%02d", minuteIndex);
        mBinding.tvTime.setText(time);
    }

    private void setDate() {
        Calendar calendar = Calendar.getInstance();
        int yearIndex = calendar.get(Calendar.YEAR);
        // Stored 1-based. changeDate subtracts 1 from both fields for the picker's 0-based
        // indices. A picked date writes them too, so the picker reopens at that month and day.
        monthIndex = calendar.get(Calendar.MONTH) + 1;
        dayIndex = calendar.get(Calendar.DAY_OF_MONTH);
        // March 7 shows as "-03-07" after the year. changeDate reads the year back as the text
        // before the first '-'.
        String time = yearIndex + "-" + String.format("%02d", monthIndex) + "-" + String.format("%02d", dayIndex);
        mBinding.tvDate.setText(time);
    }

    /**
     * Opens the time wheels at the hour and minute parsed from the label. Each parsed number is
     * used directly as a wheel position, and onDone writes the array entries at the chosen
     * positions.
     */
    private void changeClock() {
        final String[] hourArr = TimePicker.getHourArr();
        final String[] minuteArr = TimePicker.getMinuteArr();
        String[] timeArr = mBinding.tvTime.getText().toString().split(":");
        int hourIndex = Integer.parseInt(timeArr[0]);
        int minuteIndex = Integer.parseInt(timeArr[1]);
        TimePicker timePicker = new TimePicker(this, hourArr, minuteArr, new TimePicker.OnTimePickListener() {
            @Override
            public void onDone(int hour, int minute) {
                mBinding.tvTime.setText(hourArr[hour] + ":" + minuteArr[minute]);
            }

            @Override
            public void onCancle() {
                //取消
            }
        });
        timePicker.setTitle(getString(R.string.select_time));
        WheelView wvHour = timePicker.getWvHour();
        WheelView wvMinute = timePicker.getWvMinute();
        wvHour.setLabel(getString(R.string.label_hour));
        wvMinute.setLabel(getString(R.string.label_minute));
        wvHour.setVisibleItems(5);
        wvHour.setCyclic(true);
        wvMinute.setVisibleItems(5);
        wvMinute.setCyclic(true);
        wvHour.setCurrentItem(hourIndex);
        wvMinute.setCurrentItem(minuteIndex);
        timePicker.show();
    }

    private void changeDate() {
        // The year wheel opens at the index of the label's year in DatePicker.getYearArr(), and
        // the month and day wheels open at monthIndex - 1 and dayIndex - 1.
        DatePicker datePicker = new DatePicker(this, DatePicker.getYearArr(), DatePicker.getIndexOfTheYear(mBinding.tvDate.getText().toString().split("-")[0]), monthIndex - 1, dayIndex - 1, new DatePicker.OnDatePickListener() {
            @Override
            public void onDone(String year, String month, String day) {
                mBinding.tvDate.setText(year + "-" + month + "-" + day);
                // The picked month and day strings are parsed back into the 1-based fields, so
                // "03" becomes 3 and the next opening starts at index 2.
                monthIndex = Integer.parseInt(month);
                dayIndex = Integer.parseInt(day);
            }

            @Override
            public void onCancle() {
                //取消
            }
        });
        datePicker.setTitle(getString(R.string.select_time));
        WheelView wheelViewYear = datePicker.getWvYear();
        WheelView wheelViewMonth = datePicker.getWvMonth();
        WheelView wheelViewDay = datePicker.getWvDay();
        wheelViewYear.setLabel(getString(R.string.label_year));
        wheelViewMonth.setLabel(getString(R.string.label_month));
        wheelViewDay.setLabel(getString(R.string.label_day));
        wheelViewYear.setVisibleItems(5);
        wheelViewMonth.setCyclic(true);
        wheelViewMonth.setVisibleItems(5);
        wheelViewDay.setCyclic(true);
        wheelViewDay.setVisibleItems(5);
        datePicker.show();
    }

    @Override
    public void onClick(View v) {
        // Every click first hides the keyboard and clears focus. That triggers the focus
        // listeners, so a half-typed value moves its ruler before the click is handled.
        hideInput();
        int id = v.getId();
        if (id == R.id.tv_date) {
            changeDate();
        } else if (id == R.id.tv_time) {
            changeClock();
        } else if (id == R.id.btn_save) {
            // Checks run in order: systolic present and in range, diastolic in range, systolic
            // strictly above diastolic, heart rate in range, and the time not in the future. Each
            // failure shows a toast and returns without saving. Any parse failure, such as a date
            // that fails to parse, ends in the catch block, and nothing is saved.
            try {
                String value = mBinding.etValue.getText().toString();
                String valueLow = mBinding.etValueLow.getText().toString();
                String valueHr = mBinding.etValueHr.getText().toString();
                int high;
                int low;
                int heart;
                if (TextUtils.isEmpty(value)) {
                    ToastUtil.showToast("高压数据不能为空");
                    return;
                }
                high = Integer.parseInt(value);
                if (high < HIGH_MIN) {
                    ToastUtil.showToast("高压数据不能低于" + HIGH_MIN);
                    return;
                }
                if (high > MAX) {
                    ToastUtil.showToast("高压数据不能超过" + MAX);
                    return;
                }

                if (TextUtils.isEmpty(valueLow)) {
                    ToastUtil.showToast("低压数据不能为空");
                    return;
                }
                low = Integer.parseInt(valueLow);
                if (low < LOW_MIN) {
                    ToastUtil.showToast("低压数据不能低于" + LOW_MIN);
                    return;
                }
                if (low > MAX) {
                    ToastUtil.showToast("低压数据不能超过" + MAX);
                    return;
                }
                // Equal values are rejected as well, so 120 over 120 fails here.
                if (high <= low) {
                    ToastUtil.showToast(R.string.hp_must_greater_lp);
                    return;
                }

                if (TextUtils.isEmpty(valueHr)) {
                    ToastUtil.showToast("心率数据不能为空");
                    return;
                }
                heart = Integer.parseInt(valueHr);
                if (heart < HR_MIN) {
                    ToastUtil.showToast("心率数据不能低于" + HR_MIN);
                    return;
                }
                if (heart > MAX) {
                    ToastUtil.showToast("心率数据不能超过" + MAX);
                    return;
                }
                String dateStr = mBinding.tvDate.getText().toString() + " " + mBinding.tvTime.getText().toString();
                // The label text is parsed with the same pattern that setDate and setTime produce.
                // A parse failure goes to the catch block and nothing is saved.
                Date dateTime = DateUtils.stringForDate(dateStr, "yyyy-MM-dd HH:mm");
                Date nowDateTime = new Date();
                if (dateTime.getTime() > nowDateTime.getTime()) {
                    ToastUtil.showToast(R.string.not_record_future);
                    return;
                }
                // Diastolic goes first: savaUpData takes (low, high, heart) as (symbol, rubber,
                // heart).
                savaUpData(low, high, heart);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.rl_notes) {
            // Opens the memo screen with the current notes. The edited text returns through
            // onBtnSaveClick.
            HealthMemoActivity.action2HealthMemoActivity(this, "BP", null, mNotes, 1);
        } else if (id == R.id.iv_hr_direc) {
            // Toggles the heart-rate ruler. The arrow turns 0 to 180 degrees when the ruler opens
            // and 180 to 360 when it closes, so it ends back at its starting angle.
            ObjectAnimator animator;
            if (mBinding.flRuleHr.getVisibility() == View.GONE) {
                animator = ObjectAnimator.ofFloat(mBinding.ivHrDirec, "rotation", 0, 180);
                animator.setDuration(400);
                animator.start();
                mBinding.flRuleHr.setVisibility(View.VISIBLE);
            } else {
                animator = ObjectAnimator.ofFloat(mBinding.ivHrDirec, "rotation", 180, 360);
                animator.setDuration(400);
                animator.start();
                mBinding.flRuleHr.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears focus from all three fields, and each focus listener then hides its cover view.
     */
    private void hideInput() {
        hideSoft();
        mBinding.etValue.clearFocus();
        mBinding.etValueLow.clearFocus();
        mBinding.etValueHr.clearFocus();
    }

    /**
     * symbol is the diastolic value and rubber is the systolic value, which is why highValue is
     * filled from rubber.
     */
    private void savaUpData(int symbol, int rubber, int heart) {
        BloodPressureLogic.getInstance().savaUpData(mBinding.tvDate.getText().toString(), mBinding.tvTime.getText().toString(), symbol, rubber, heart, df1, this, examid, mNotes);
        // The observer is added before the sync starts, so onSyncSuccess or onSyncFailed can reach
        // this activity. Each of them removes it again.
        RecordSyncLogic.getInstance(this).addObserver(this);
        RecordSyncLogic.getInstance(this).startRecordSync();
        Intent intent = new Intent(this, BloodPressureResultActivity.class);
        intent.putExtra("highValue", rubber);
        intent.putExtra("lowValue", symbol);
        intent.putExtra("heartValue", heart);
        intent.putExtra("notes", mNotes);
        intent.putExtra("time", mBinding.tvDate.getText() + " " + mBinding.tvTime.getText());

        // A from value of 3 adds the from_card flag to the result screen's intent.
        if (from == 3) {
            intent.putExtra("from_card", true);
        }

        startActivity(intent);
        finish();
    }

    @Override
    public void onBtnSaveClick(String notesBody) {
        mNotes = notesBody;
        if (TextUtils.isEmpty(notesBody)) {
            mBinding.tvNotes.setText(notesBody);
        } else {
            mBinding.tvNotes.setText("备注: " + HealthNotesLogic.getInstance().getDispayMemo("BP", notesBody));
        }
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRightClick(View view) {
        if (!StringUtil.isEmpty(UserCache.getInstance().getSannuoMac(), true)) {//蓝牙血压计
            RTCModuleConfig.SanNuoDeviceParameter parameter = new RTCModuleConfig.SanNuoDeviceParameter();
            parameter.deviceType = ESanNuoDevice.ClinkBlood;
            RTCModuleTool.launchNormal(this, "/healthdevices/bluetooth_device", parameter);
            return;
        }
        if (!NetUtil.isNetworkAvailable(this)) {
            HaloToast.showUpdateForceDialog(this, getString(R.string.str_hint), getString(R.string.network_hint), new DialogOKInterface() {
                @Override
                public void onDialogListener(AlertDialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onDialogCancelListener(AlertDialog dialog) {
                    dialog.dismiss();
                }
            }, true);
        } else {
            // The observer stays registered until onDeviceBinded, onDeviceNotBind or onDestroy
            // removes it. The two callbacks also dismiss the wait dialog shown below.
            DeviceMeasureLogic.getInstance().addObserver(this);
            DeviceMeasureLogic.getInstance().onDeviceMeasure(null, String.valueOf(1));
            HaloToast.showNewWaitDialog(this, false, getString(R.string.tool_hint));
        }
    }

    @Override
    public String rightText2() {
        return null;
    }

    @Override
    public String centerText() {
        return getString(R.string.blood_pressure);
    }

    @Override
    public String rightText() {
        return getString(R.string.device_record);
    }

    /**
     * Shows the sync message only if one was returned.
     */
    @Override
    public void onSyncSuccess(String syncId, String msg) {
        RecordSyncLogic.getInstance(this).removeObserver(this);
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Falls back to a generic network error text when no message was returned.
     */
    @Override
    public void onSyncFailed(int errorCode, String msg) {
        RecordSyncLogic.getInstance(this).removeObserver(this);
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, R.string.str_network_error_msg, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDeviceBinded(DeviceMeasureEntity deviceMeasureEntity) {
        HaloToast.dismissWaitDialog();
        DeviceMeasureLogic.getInstance().removeObserver(this);
        HealthApplication.mAPPCache.setBloodPressureType(1);
        String deviceSn = deviceMeasureEntity.getData().getSn();
        // Kept in a field because onActivityResult forwards it later.
        companyCode = deviceMeasureEntity.getData().getCompanyCode();
        String deviceImage = deviceMeasureEntity.getData().getParams2();
        String bindUserNo = deviceMeasureEntity.getData().getParams1();
        Intent intent = new Intent(BloodPressureRecordActivity.this, BloodPressureRecordByDeviceActivity.class);
        intent.putExtra("userNo", bindUserNo);
        intent.putExtra("from", from);
        intent.putExtra("sn", deviceSn);
        intent.putExtra("companyCode", companyCode);
        intent.putExtra("deviceImage", deviceImage);
        startActivity(intent);

        if (from != 3) {
            finish();
        }
    }

    @Override
    public void onDeviceNotBind(int errorCode, String msg) {
        HaloToast.dismissWaitDialog();
        DeviceMeasureLogic.getInstance().removeObserver(this);
        new ScannerVellator.Builder()
                .setContext(this)
                .setAbility(ScannerVellator.Ability.DEVICE)//用于判断智能设备的能力属性
                .setFrom(from)
                .setTitle("扫描")
                .build()
                .scanner();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99 && resultCode == 100) {
            HealthApplication.mAPPCache.setBloodPressureType(1);
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            bundle.putBoolean("isPush", data.getBooleanExtra("isPush", false));//isPush	是否是主动推送信息
            bundle.putString("sn", data.getStringExtra("sn"));//sn	设备sn
            bundle.putString("companyCode", companyCode);//公司编号
            bundle.putString("deviceName", data.getStringExtra("deviceName"));//deviceName	设备名称
            bundle.putString("imageUrl", data.getStringExtra("imageUrl"));//设备图片Url
            bundle.putString("deviceImage", data.getStringExtra("deviceImage"));//deviceImage	设备图片,
            bundle.putString("userNo", data.getStringExtra("userNo"));//userNo	绑定用户编号

            Intent intent = new Intent(BloodPressureRecordActivity.this, BloodPressureRecordByDeviceActivity.class);
            intent.putExtra("userNo", data.getStringExtra("userNo"));
            intent.putExtra("sn", data.getStringExtra("sn"));
            intent.putExtra("deviceImage", data.getStringExtra("deviceImage"));
            intent.putExtra("companyCode", companyCode);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "血压手工测量界面";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
