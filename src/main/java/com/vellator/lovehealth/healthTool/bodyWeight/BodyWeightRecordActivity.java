/*
 * Lets the user record a body weight with a time, a height and a note, then saves it and opens the
 * result screen. The weight can be typed into etValue or picked by scrolling the ruler view
 * keduValue. onScroll writes the ruler position into the text through setData, and leaving the
 * text field scrolls the ruler back to the typed value through rulerScroll. Height, date and time
 * come from wheel pickers that write into their labels, and the save path parses those labels
 * back, so the "175cm", "yyyy-MM-dd" and "HH:mm" forms must stay in step. Notes arrive through the
 * HealthNotesSaveLogic observer that init adds and onDestroy removes, and saving registers with
 * RecordSyncLogic until a sync callback arrives.
 */
package com.vellator.lovehealth.healthTool.bodyWeight;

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

import com.alibaba.android.arouter.launcher.ARouter;
import com.sydevex.baseframework.util.APPCache;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.util.ToastUtil;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.DatePicker;
import com.sydevex.baseframework.view.common.NumberPicker;
import com.sydevex.baseframework.view.common.WheelView;
import com.sydevex.baseframework.viewmodel.common.ITitleLayoutNew;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.databinding.ActivityBodyweightRecordBinding;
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

public class BodyWeightRecordActivity extends BaseForegroundAdActivity implements ITitleLayoutNew, MyScrollView.OnScrollListener, View.OnClickListener, HealthDataNotesSaveObserver, RecordSyncObserver {

    /**
     * Pixel width of the ruler drawable as decoded for this screen; set in ruler() and used as the
     * scale for every kilogram/pixel conversion, so it must be set before rulerScroll or onScroll
     * run.
     */
    private double rulerImageWidth;
    /**
     * Upper weight limit: setData clamps ruler values to it and the save check rejects typed
     * values above it.
     */
    private static final double MAX = 230;
    /**
     * Number of kilogram widths taken off the right padding of the ruler image in ruler().
     */
    private static final double OFFSET_END = 5;
    /**
     * Kilograms spanned by the whole ruler image: one kilogram is rulerImageWidth / 236 pixels
     * wide, and one 0.1 kg step is a tenth of that.
     */
    private static final double UNIT_WIDTH = 236;
    /**
     * Digits allowed after the decimal point in a typed weight; the text watcher trims any extra.
     */
    private static final int DECIMAL_DIGITS = 1;
    private static final String TAG = "BodyWeightRecordActivity";
    /**
     * Locale.US keeps '.' as the separator, which Double.parseDouble needs when formatted text is
     * parsed back; init sets rounding to HALF_UP.
     */
    private final DecimalFormat dfWeight = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * Two-decimal BMI format for the value sent to the result screen; its rounding stays at the
     * DecimalFormat default, HALF_EVEN.
     */
    private final DecimalFormat dfBMI = new DecimalFormat("##0.00", DecimalFormatSymbols.getInstance(Locale.US));
    private int monthIndex;
    private int dayIndex;
    private ActivityBodyweightRecordBinding mBinding;
    /**
     * Set on the first pre-draw pass so the stored value is loaded and the cursor marks are laid
     * out once, though padding is reapplied on every pass.
     */
    private boolean isFirst;

    /**
     * Height in cm used for BMI and saved with the record; starts at default_height and changes
     * only through the height picker.
     */
    private int mHeightValue;
    /**
     * Cached user height, or 175 when the cache holds 0; centres the height picker when the height
     * label is empty.
     */
    private int default_height;
    private final int height_start = 50;
    private final int height_end = 250;
    /**
     * Picker labels "50cm" to "250cm"; entry i is height_start + i, so height h sits at index h -
     * 50.
     */
    private String[] heightStrArr;
    /**
     * Note last saved from the memo screen; empty until onBtnSaveClick runs, and passed to both
     * the save logic and the result screen.
     */
    private String mNotes = "";

    public static void actionToBodyWeightRecordActivity(Context context) {
        context.startActivity(new Intent(context, BodyWeightRecordActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_bodyweight_record);
        // The activity serves as its own title model through ITitleLayoutNew.
        mBinding.setTitleViewModel(this);

        // init uses mBinding, so it has to follow setContentView.
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the addObserver call made in init.
        HealthNotesSaveLogic.getInstance().removeObserver(this);
    }

    private void init() {
        // HALF_UP makes 60.25 show as 60.3; every weight that is shown, saved or used for BMI
        // passes through dfWeight.
        dfWeight.setRoundingMode(RoundingMode.HALF_UP);
        HealthNotesSaveLogic.getInstance().addObserver(this);

        // viewCover appears while the text field has focus; a tap on it reaches onClick, whose
        // hideInput clears that focus.
        mBinding.viewCover.setOnClickListener(this);
        mBinding.etValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the field also scrolls the ruler to the typed value; text that does not
                // parse, such as ".", throws, is caught below, and leaves the ruler where it was.
                mBinding.viewCover.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The hint shows only while the field is empty, and the unit only while it has
                // text.
                valueState(s.length() != 0);
                String text = s.toString();
                // split drops trailing empty strings, so "60." yields one part and is left alone.
                String[] split = text.split("\\.");
                if (split.length > 1) {//有小数点
                    // Count of digits past the first decimal; "60.25" gives 1, and the setText
                    // below cuts one char to "60.2". That setText re-enters this watcher, where
                    // the count is then 0, so it stops.
                    int decimal = split[1].length() - DECIMAL_DIGITS;
                    if (decimal > 0) {//小数超过一位
                        mBinding.etValue.setText(text.subSequence(0, text.length() - decimal));
                        mBinding.etValue.setSelection(mBinding.etValue.getText().length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mBinding.etValue.setTypeface(mTypeFace);
        // Starts in the empty state; the first pre-draw pass fills the field through setData.
        valueState(false);
        // ruler() sets rulerImageWidth before any scroll callback can use it.
        ruler();
        setDate();
        setTime();
        initHeight();
        mBinding.root.setOnClickListener(this);
        mBinding.rlHeight.setOnClickListener(this);
        mBinding.tvDate.setOnClickListener(this);
        mBinding.tvTime.setOnClickListener(this);
        mBinding.rlNotes.setOnClickListener(this);
        mBinding.btnSave.setOnClickListener(this);
    }

    private void initHeight() {
        // 200 steps give 201 labels, both ends included.
        int heightCount = height_end - height_start;
        heightStrArr = new String[heightCount + 1];
        for (int i = height_start; i <= height_end; i++) {
            heightStrArr[i - height_start] = i + "cm";
        }

        int height = UserCache.getInstance().getHeight();

        // A cached height of 0 is treated as unset and replaced by 175 cm.
        default_height = height == 0 ? 175 : height;
        mHeightValue = default_height;
        mBinding.tvHeight.setText(default_height + "cm");
    }

    private void ruler() {

        ImageView keduImg = mBinding.keduImg;
        // Width of the decoded bitmap, including the density scaling that decodeResource applies.
        rulerImageWidth = BitmapFactory.decodeResource(getResources(), R.drawable.ruler_bmi).getWidth();
        // Move unit is the pixel width of 0.1 kg; a 2360 px image gives 10 px per step.
        mBinding.keduValue.setMoveUnit(rulerImageWidth / (UNIT_WIDTH * 10));
        mBinding.keduValue.setOnScrollListener(this);
        ViewTreeObserver viewTreeObserver = mBinding.keduValue.getViewTreeObserver();
        int screenWidth = DensityUtil.getScreenWidth(this);
        // Runs before every draw; returning true lets each draw go ahead.
        viewTreeObserver.addOnPreDrawListener(() -> {
            int screen = screenWidth / 2;
            double offset = UNIT_WIDTH;
            // Half-screen padding on both sides lets the ruler ends reach the centre cursor, less
            // one kilogram's width on the left and OFFSET_END kilograms' on the right. With a 1080
            // px screen and a 2360 px image: left 540 - 10 = 530, right 540 - 50 = 490.
            keduImg.setPadding(screen - (int) (rulerImageWidth / offset), 0, screen - (int) (rulerImageWidth * OFFSET_END / offset), 0);
            if (!isFirst) {
                isFirst = true;
                // The first pass starts from the value held in APPCache, scrolling the ruler and
                // filling the field; cursorMargin runs here because it needs measured view widths.
                double memoryBMIValue = APPCache.getInstance().getMemoryBMIValue();
                rulerScroll(memoryBMIValue);
                setData(memoryBMIValue);
                cursorMargin();
            }
            return true;
        });
    }

    /**
     * 设置滚动位置
     *
     * @param mValue
     */
    private void rulerScroll(double mValue) {
        // Rounds to one decimal, then converts kilograms to pixels: 60.04 kg with a 2360 px image
        // gives 60.0 * 2360 / 236 = 600.
        int scrollX = (int) (Double.parseDouble(dfWeight.format(mValue)) * rulerImageWidth / UNIT_WIDTH);
        // scrollTo is posted to run after pending layout, while the last scroll position is stored
        // at once.
        mBinding.keduValue.post(() -> mBinding.keduValue.scrollTo(scrollX, 0));
        mBinding.keduValue.setLastScrollX(scrollX);
    }

    private void cursorMargin() {
        //一个单位宽度
        int margin = (int) (rulerImageWidth / (UNIT_WIDTH * 10));
        LinearLayout.LayoutParams i1 = (LinearLayout.LayoutParams) mBinding.iv1.getLayoutParams();
        LinearLayout.LayoutParams i2 = (LinearLayout.LayoutParams) mBinding.iv2.getLayoutParams();
        int cursorLong = mBinding.ivMid.getWidth() / 2;
        int cursorShort = mBinding.iv1.getWidth() / 2;
        CLog.e(TAG, "margin:" + margin + "cursorLong:" + cursorLong + "cursorShort:" + cursorShort);
        // The margins subtract half widths so mark centres sit one unit apart: iv1's half width
        // plus its end margin plus ivMid's half width equals margin. With margin 10, short half 1
        // and long half 2, start is 8 and end is 7, and 1 + 7 + 2 = 10.
        int start = margin - cursorShort - cursorShort;
        i1.setMarginStart(start);
        int end = margin - cursorLong - cursorShort;
        i1.setMarginEnd(end);

        // iv2 mirrors iv1 on the other side of ivMid.
        i2.setMarginStart(end);
        i2.setMarginEnd(start);
        mBinding.iv1.setLayoutParams(i1);
        mBinding.iv2.setLayoutParams(i2);
    }

    private void setData(double mValue) {
        // Values up to 0.05 read as 0, and values at or above MAX show as 230.0.
        if (mValue <= 0.05) {
            mValue = 0;
        } else if (mValue >= MAX) {
            mValue = MAX;
        }
        // Setting the text fires the watcher, which updates hint and unit visibility.
        mBinding.etValue.setText(dfWeight.format(mValue));
        mBinding.etValue.setSelection(mBinding.etValue.getText().length());
    }

    private void valueState(boolean state) {
        mBinding.tvHint.setVisibility(state ? View.GONE : View.VISIBLE);
        mBinding.tvUnit.setVisibility(state ? View.VISIBLE : View.GONE);
    }

    /**
     * 时钟
     */
    private void setTime() {

        Calendar c = Calendar.getInstance();
        int h = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        // Zero-padded 24-hour "HH:mm", the form that changeClock and the save check parse back.
        mBinding.tvTime.setText(String.format("%02d", h) + ":" + String.format("%02d", minute));
    }

    private void setDate() {
        Calendar c = Calendar.getInstance();
        int y = c.get(Calendar.YEAR);
        // Stored 1-based for display. changeDate reads the picker indexes from the label. Only
        // setDate sets it; picking a date changes just the label.
        monthIndex = c.get(Calendar.MONTH) + 1;
        dayIndex = c.get(Calendar.DAY_OF_MONTH);
        // Label form yyyy-MM-dd, which changeDate and the save check split and parse.
        mBinding.tvDate.setText(y + "-" + String.format("%02d", monthIndex) + "-" + String.format("%02d", dayIndex));
    }

    private void changeClock() {

        final String[] hours = TimePicker.getHourArr();
        final String[] minutes = TimePicker.getMinuteArr();
        String time = mBinding.tvTime.getText().toString();
        String[] split = time.split(":");
        // The parsed hour and minute are used directly as wheel positions, so entry n of each
        // picker array must stand for n.
        int h = Integer.parseInt(split[0]);
        int minuteIndex = Integer.parseInt(split[1]);
        TimePicker timePicker = new TimePicker(this, hours, minutes, new TimePicker.OnTimePickListener() {
            @Override
            public void onDone(int which1, int which2) {
                // The label takes the picker's own strings, which must keep the HH:mm form that
                // the save check parses.
                mBinding.tvTime.setText(hours[which1] + ":" + minutes[which2]);
            }

            @Override
            public void onCancle() {
            }
        });

        timePicker.setTitle(getString(R.string.select_time));
        WheelView wheel1 = timePicker.getWvHour();
        WheelView wheel2 = timePicker.getWvMinute();

        wheel1.setLabel(getString(R.string.label_hour));
        wheel2.setLabel(getString(R.string.label_minute));

        wheel1.setVisibleItems(5);
        // Cyclic wheels let 23 wrap to 00 and 59 to 00.
        wheel1.setCyclic(true);

        wheel2.setVisibleItems(5);
        wheel2.setCyclic(true);
        wheel1.setCurrentItem(h);
        wheel2.setCurrentItem(minuteIndex);
        timePicker.show();
    }

    private void savaUpData(double mValue) {

        // Hands BodyWeightLogic the date and time labels as shown, the BMI, the raw weight, the
        // height, dfWeight and the note.
        BodyWeightLogic.getInstance().savaUpData(mBinding.tvDate.getText().toString(), mBinding.tvTime.getText().toString(), getBMI(mHeightValue, mValue), mValue, mHeightValue, dfWeight, this, mNotes);

        // Registering before startRecordSync lets the result reach onSyncSuccess or onSyncFailed,
        // both of which unregister.
        RecordSyncLogic.getInstance(this).addObserver(this);
        RecordSyncLogic.getInstance(this).startRecordSync();

        Intent intent = new Intent(this, BodyWeightResultActivity.class);
        // Extras are rounded copies: BMI to two decimals and weight to one. 70 kg at 175 cm gives
        // 22.857, sent as 22.86.
        intent.putExtra("bmiValue", Double.parseDouble(dfBMI.format(getBMI(mHeightValue, mValue))));
        intent.putExtra("weightValue", Double.parseDouble(dfWeight.format(mValue)));
        intent.putExtra("heightValue", mHeightValue);
        intent.putExtra("time", mBinding.tvDate.getText().toString() + " " + mBinding.tvTime.getText().toString());
        intent.putExtra("notes", mNotes);
        startActivity(intent);
        // The result screen replaces this one.
        finish();
    }

    /**
     * BMI计算
     *
     * @return
     */
    private double getBMI(int height, double value) {
        // Weight is rounded to one decimal first, so BMI matches the value shown.
        double w = Double.parseDouble(dfWeight.format(value));

        double x = height * height;
        // Height is in cm, so multiplying by 0.01 twice gives square metres: 175 cm gives 3.0625
        // and 70 / 3.0625 ≈ 22.857. Height is never 0 here, since it comes from the 50–250 picker
        // or the 175 default.
        return w / (x * 0.01 * 0.01);
    }

    private void changeDate() {

        String[] yearArrs = DatePicker.getYearArr();
        String[] dateSplit = mBinding.tvDate.getText().toString().split("-");
        // Falls back to the current year's index when the label's year is not in the picker list.
        int yearIndex = DatePicker.getIndexOfCurrentYear();
        for (int i = 0; i < yearArrs.length; i++) {
            if (yearArrs[i].equals(dateSplit[0])) {
                yearIndex = i;
                break;
            }
        }
        final int first = yearIndex;

        // The month and day wheels take zero-based positions, hence the -1 on the 1-based label
        // parts.
        DatePicker datePicker = new DatePicker(this, yearArrs, first, Integer.parseInt(dateSplit[1]) - 1, Integer.parseInt(dateSplit[2]) - 1, new DatePicker.OnDatePickListener() {
            @Override
            public void onDone(String year1, String month1, String day1) {
                // The picker strings go straight into the label, which the save check parses as
                // yyyy-MM-dd.
                mBinding.tvDate.setText(year1 + "-" + month1 + "-" + day1);
            }

            @Override
            public void onCancle() {

            }
        });
        datePicker.setTitle(getString(R.string.select_time));
        WheelView wheel1 = datePicker.getWvYear();
        WheelView wheel2 = datePicker.getWvMonth();
        WheelView wheel3 = datePicker.getWvDay();
        wheel1.setLabel(getString(R.string.label_year));
        wheel2.setLabel(getString(R.string.label_month));
        wheel3.setLabel(getString(R.string.label_day));
        // The year wheel does not wrap, while month and day do.
        wheel1.setVisibleItems(5);
        wheel2.setCyclic(true);
        wheel2.setVisibleItems(5);
        wheel3.setCyclic(true);
        wheel3.setVisibleItems(5);
        datePicker.show();
    }

    @Override
    public void onClick(View v) {
        // Every click, including root and viewCover, first drops focus from the weight field,
        // which hides viewCover and moves the ruler through the focus listener.
        hideInput();
        int id = v.getId();
        if (id == R.id.rl_height) {
            selectUserHeight();
        } else if (id == R.id.tv_date) {
            changeDate();
        } else if (id == R.id.tv_time) {
            changeClock();
        } else if (id == R.id.btn_save) {
            try {
                String value = mBinding.etValue.getText().toString();
                // The checks run in order: empty, zero, then above MAX. A value such as "." throws
                // in parseDouble and is caught below without a message.
                if (TextUtils.isEmpty(value)) {
                    ToastUtil.showToast(R.string.bmi_value_not_null);
                    return;
                }
                double v1 = Double.parseDouble(value);
                if (v1 == 0) {
                    ToastUtil.showToast(R.string.bmi_value_not_zero);
                    return;
                }
                if (v1 > MAX) {
                    ToastUtil.showToast(R.string.bmi_value_not_in_range);
                    return;
                }

                // The date and time labels are joined and parsed as yyyy-MM-dd HH:mm, and a record
                // later than now is refused.
                Date strDate = DateUtils.stringForDate(mBinding.tvDate.getText().toString() + " " + mBinding.tvTime.getText().toString(), "yyyy-MM-dd HH:mm");

                Date currentTime = new Date();
                if (strDate.getTime() > currentTime.getTime()) {
                    ToastUtil.showToast(R.string.not_record_future);
                    return;
                }
                savaUpData(v1);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.rl_notes) {
            // Opens the memo screen with the current note; the edited note comes back through
            // onBtnSaveClick.
            HealthMemoActivity.action2HealthMemoActivity(this, "BMI", null, mNotes, 1);
        }
    }

    private void hideInput() {
        hideSoft();
        mBinding.etValue.clearFocus();
    }

    private void selectUserHeight() {
        NumberPicker blnPicker = new NumberPicker(this, heightStrArr, new NumberPicker.OnPickListener() {

            @Override
            public void onDone(int which) {
                mBinding.tvHeight.setText(heightStrArr[which]);
                // The label is parsed back to an int, so heightStrArr must keep the "<n>cm" form.
                mHeightValue = Integer.parseInt(heightStrArr[which].replace("cm", ""));
            }

            @Override
            public void onCancle() {
            }
        });
        WheelView wheel1 = blnPicker.getWheelView();
        wheel1.setVisibleItems(5);
        wheel1.setCyclic(false);


        int default_height_center = default_height;

        // The picker opens on the height in the label, so "180cm" gives index 130.
        if (!mBinding.tvHeight.getText().toString().equals("")) {
            default_height_center = Integer.parseInt(mBinding.tvHeight.getText().toString().replace("cm", ""));
        }
        wheel1.setCurrentItem(default_height_center - height_start);
        blnPicker.show();
    }

    @Override
    public void onScroll(double scrollX, int percent) {
        // Converts the pixel scroll back to kilograms, the inverse of rulerScroll: 600 px with a
        // 2360 px image gives 60.0.
        setData(scrollX / rulerImageWidth * UNIT_WIDTH);
    }

    @Override
    public void onBtnSaveClick(String content) {
        mNotes = content;

        // An empty note clears the label; otherwise a prefix is shown before HealthNotesLogic's
        // display form of the "BMI" note.
        if (TextUtils.isEmpty(mNotes)) {
            mBinding.tvNotes.setText(content);
        } else {
            mBinding.tvNotes.setText("备注: " + HealthNotesLogic.getInstance().getDispayMemo("BMI", content));
        }
    }

    @Override
    protected boolean showForegroundAd() {
        // Opts this screen into the base class's foreground ad.
        return true;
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
        return getString(R.string.blood_weight);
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
    public void onSyncSuccess(String bodyCode, String msg) {
        // Each sync callback first unregisters this activity, pairing with the addObserver call in
        // savaUpData.
        RecordSyncLogic.getInstance(BodyWeightRecordActivity.this).removeObserver(BodyWeightRecordActivity.this);
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void onSyncFailed(int errCode, String errMsg) {
        RecordSyncLogic.getInstance(BodyWeightRecordActivity.this).removeObserver(BodyWeightRecordActivity.this);
        if (!TextUtils.isEmpty(errMsg)) {
            ToastUtil.showToast(errMsg);
        } else {
            // Falls back to a network error message when no error text comes with the failure.
            ToastUtil.showToast(R.string.str_network_error_msg);
        }
    }

    @Override
    public String getBaiduCountPageName() {
        return "体重记录页面";
    }
}
