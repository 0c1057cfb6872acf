/*
 * Lets the user enter a waist and a hip measurement, each through either a text field or a
 * horizontally scrolled ruler, plus a date, a time and an optional note, and then saves a
 * waist-to-hip record. The two rulers map scroll pixels to whole units through rulerImageWidth,
 * UNIT_WIDTH and OFFSET, and typing a value scrolls the ruler back the other way. On save, the
 * inputs are range-checked and the time must not be in the future; then the ratio is computed,
 * ranked, saved through WhrLogic and synced through RecordSyncLogic, and the result screen opens.
 * Notes come back through the HealthDataNotesSaveObserver callback, which is registered in
 * initialization and removed in onDestroy.
 */
package com.vellator.lovehealth.healthTool.whr;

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
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.DatePicker;
import com.sydevex.baseframework.view.common.WheelView;
import com.sydevex.baseframework.viewmodel.common.ITitleLayoutNew;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.databinding.ActivityWhrRecordBinding;
import com.vellator.lovehealth.healthTool.RecordSyncLogic;
import com.vellator.lovehealth.healthTool.RecordSyncObserver;
import com.vellator.lovehealth.healthTool.memo.HealthDataNotesSaveObserver;
import com.vellator.lovehealth.healthTool.memo.HealthMemoActivity;
import com.vellator.lovehealth.healthTool.memo.HealthNotesLogic;
import com.vellator.lovehealth.healthTool.memo.HealthNotesSaveLogic;
import com.vellator.lovehealth.util.HealthRankUtil;
import com.vellator.lovehealth.view.MyScrollView;
import com.vellator.lovehealth.view.TimePicker;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 记录腰臀比
 */

public class WHRRecordActivity extends BaseForegroundAdActivity implements ITitleLayoutNew, View.OnClickListener, RecordSyncObserver, HealthDataNotesSaveObserver {

    /**
     * Binding for activity_whr_record; set in onCreate before initialization runs, so every other
     * method can use it.
     */
    private ActivityWhrRecordBinding mBinding;

    //最小值
    private static final int MIN = 50;
    //最大值
    private static final int MAX = 210;
    //偏移量
    private final static int OFFSET = 50;

    /**
     * Month and day of the shown date, both 1-based; changeDate uses them to position the picker
     * wheels.
     */
    private int monthIndex;
    private int dayIndex;

    //刻度尺宽度
    private final static double UNIT_WIDTH = 200;
    /**
     * Pixel width of the decoded ruler_whr bitmap, which is taken to span UNIT_WIDTH units; it
     * must be set before rulerWaist and rulerHip register their scroll math.
     */
    private double rulerImageWidth;

    /**
     * Guards the one-time initial scroll in the waist ruler's pre-draw listener, which otherwise
     * runs before every frame.
     */
    private boolean isFirst;
    /**
     * Same one-time guard for the hip ruler.
     */
    private boolean isFirstHip;

    /**
     * Formats values as "#.##" with US symbols, so the decimal separator is always '.', and
     * Double.parseDouble can read the output back whatever the device locale is.
     */
    private DecimalFormat df1;

    /**
     * Current note text. It is passed to the memo screen, saved with the record and replaced by
     * onBtnSaveClick.
     */
    private String mNotes = "";


    /**
     * Plain launcher with no extras; all initial values come from APPCache and the current clock.
     */
    public static void actionToWHRRecordActivity(Context context) {
        Intent intent = new Intent(context, WHRRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title layout binds back to this activity for centerText, rightText and the click
        // callbacks.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_whr_record);
        mBinding.setTitleViewModel(this);

        initialization();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addObserver call in initialization, so the notes logic no longer calls
        // back into a destroyed activity.
        HealthNotesSaveLogic.getInstance().removeObserver(this);
    }

    private void initialization() {
        // Created first, because rulerScroll and setWaistData use it once the pre-draw listeners
        // fire.
        df1 = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        HealthNotesSaveLogic.getInstance().addObserver(this);
        mBinding.viewCover.setOnClickListener(this);
        // While the field has focus the cover view is shown; a tap on it goes to onClick, whose
        // hideInput clears focus. On either focus change the typed number scrolls the ruler to
        // match, and non-numeric text is caught and ignored.
        mBinding.etValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocus) {
                mBinding.viewCover.setVisibility(isFocus ? View.VISIBLE : View.GONE);
                try {
                    String selectStrFat = mBinding.etValue.getText().toString();
                    if (!TextUtils.isEmpty(selectStrFat)) {
                        rulerScroll(Integer.parseInt(selectStrFat));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mBinding.viewCover2.setOnClickListener(this);
        mBinding.etValueHip.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocus) {
                mBinding.viewCover2.setVisibility(isFocus ? View.VISIBLE : View.GONE);
                try {
                    String selectStrFat = mBinding.etValueHip.getText().toString();
                    if (!TextUtils.isEmpty(selectStrFat)) {
                        rulerScrollHip(Integer.parseInt(selectStrFat));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Toggles the hint and the unit label. This also fires when setWaistData writes ruler
        // values into the field.
        mBinding.etValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                valueState(s.length() != 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mBinding.etValueHip.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                valueStateHip(s.length() != 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mBinding.etValue.setTypeface(mTypeFace);
        mBinding.etValueHip.setTypeface(mTypeFace);

        valueState(false);
        valueStateHip(false);

        // The bitmap is decoded only to read its width, which is the density-scaled pixel width of
        // the ruler image; the ruler methods below depend on it.
        Bitmap decodeResource = BitmapFactory.decodeResource(getResources(), R.drawable.ruler_whr);

        rulerImageWidth = decodeResource.getWidth();

        // Both rulers only register listeners here; their first scroll happens later in onPreDraw,
        // once the views are laid out.
        rulerWaist();

        rulerHip();

        setDate();

        setTime();

        // Root and cover clicks fall to the default branch of onClick, which only hides the
        // keyboard and clears focus.
        mBinding.root.setOnClickListener(this);

        mBinding.tvDate.setOnClickListener(this);

        mBinding.tvTime.setOnClickListener(this);

        mBinding.rlNotes.setOnClickListener(this);

        mBinding.btnSave.setOnClickListener(this);
    }

    /**
     * Wires the waist ruler: the scroll listener turns the scroll distance into a value, and a
     * pre-draw listener pads the image and restores the last cached waist value once.
     */
    private void rulerWaist() {
        ImageView keduImg = mBinding.keduImg;

        //手指拖动匀速系数
        mBinding.keduValue.setMoveUnit(rulerImageWidth / UNIT_WIDTH);

        // Value = distance / imageWidth * 200 + 50, truncated. With a 4000 px image, 20 px is one
        // unit, so a 400 px scroll gives 400 / 4000 * 200 = 20, and 20 + 50 = 70.
        mBinding.keduValue.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(double scrollDistance, int scrollX) {
                int value = (int) (scrollDistance / rulerImageWidth * UNIT_WIDTH) + OFFSET;
                setWaistData(value);
            }
        });

        ViewTreeObserver viewTreeObserver = mBinding.keduValue.getViewTreeObserver();
        int screenWidth = DensityUtil.getScreenWidth(WHRRecordActivity.this);
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Horizontal padding is half the screen minus a tenth of the image width, since
                // width * 2 / 20 is width / 10. For example, 1080 / 2 - 4000 / 10 = 140 px.
                int rulerMargin = screenWidth / 2 - (int) (rulerImageWidth * 2 / 20);
                keduImg.setPadding(rulerMargin, 0, rulerMargin, 0);

                // Sizes and scroll positions are only reliable once layout has run, so the initial
                // scroll and the cursor margins are done here, and only once. Returning true lets
                // every frame draw.
                if (!isFirst) {
                    isFirst = true;
                    int waistValue = APPCache.getInstance().getMemoryWaistValue();
                    rulerScroll(waistValue);
                    setWaistData(waistValue);
                    cursorMarginWaist();
                }
                return true;
            }
        });
    }

    /**
     * Inverse of the scroll listener: pixels = (value - 50) * imageWidth / 200. For example, 70
     * becomes 20 * 4000 / 200 = 400 px. The value is not clamped here.
     */
    private void rulerScroll(int value) {
        value -= OFFSET;
        int len = (int) (Double.parseDouble(df1.format(value)) * rulerImageWidth / UNIT_WIDTH);

        // The scroll is posted so that it runs after any pending layout; setLastScrollX records
        // the same offset on MyScrollView right away.
        mBinding.keduValue.post(new Runnable() {
            public void run() {
                mBinding.keduValue.scrollTo(len, 0);
            }
        });

        mBinding.keduValue.setLastScrollX(len);
    }

    /**
     * Places the side markers iv1 and iv2 around ivMid using the integer pixels per unit.
     */
    private void cursorMarginWaist() {
        int unitOff = (int) (rulerImageWidth / UNIT_WIDTH);
        LinearLayout.LayoutParams iv1LayoutParams = (LinearLayout.LayoutParams) mBinding.iv1.getLayoutParams();
        LinearLayout.LayoutParams iv2LayoutParams = (LinearLayout.LayoutParams) mBinding.iv2.getLayoutParams();

        int ivWidth = mBinding.ivMid.getWidth() / 2;
        int iv1Width = mBinding.iv1.getWidth() / 2;

        // iv1's start margin is one unit minus its full width. Its end margin plus half of iv1 and
        // half of ivMid adds up to one unit. For example, with 20 px per unit, a 4 px iv1 and a 6
        // px ivMid, the margins are 16 and 15.
        int tempMargin = unitOff - iv1Width - iv1Width;
        iv1LayoutParams.setMarginStart(tempMargin);
        int tempMargin2 = unitOff - ivWidth - iv1Width;
        iv1LayoutParams.setMarginEnd(tempMargin2);

        // iv2 mirrors iv1, with the end-side margin at the start and the start-side margin at the
        // end.
        iv2LayoutParams.setMarginStart(tempMargin2);
        iv2LayoutParams.setMarginEnd(tempMargin);

        mBinding.iv1.setLayoutParams(iv1LayoutParams);
        mBinding.iv2.setLayoutParams(iv2LayoutParams);
    }

    /**
     * Same wiring as rulerWaist, but for the hip ruler, keduValueHip, and isFirstHip, with its
     * start value read from getMemoryHiplineValue.
     */
    private void rulerHip() {
        //臀围线
        ImageView keduImgHip = mBinding.keduImgHip;

        //手指拖动匀速系数
        mBinding.keduValueHip.setMoveUnit(rulerImageWidth / UNIT_WIDTH);

        mBinding.keduValueHip.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(double scrollDistance, int scrollX) {
                // Same pixel-to-value formula as the waist ruler, clamped afterwards by
                // setHipValueData.
                int degree = (int) (scrollDistance / rulerImageWidth * UNIT_WIDTH) + OFFSET;
                setHipValueData(degree);
            }
        });

        ViewTreeObserver viewTreeObserver = mBinding.keduValueHip.getViewTreeObserver();
        int screenWidth = DensityUtil.getScreenWidth(WHRRecordActivity.this);
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int rulerMargin = screenWidth / 2 - (int) (rulerImageWidth * 2 / 20);
                keduImgHip.setPadding(rulerMargin, 0, rulerMargin, 0);

                if (!isFirstHip) {
                    isFirstHip = true;
                    int hiplineValue = APPCache.getInstance().getMemoryHiplineValue();
                    rulerScrollHip(hiplineValue);
                    setHipValueData(hiplineValue);
                    cursorMarginHip();
                }
                return true;
            }
        });
    }

    /**
     * Same inverse mapping as rulerScroll, applied to the hip ruler. For example, a hip value of
     * 100 gives 50 * imageWidth / 200 px.
     */
    private void rulerScrollHip(int hiplineValue) {
        hiplineValue -= OFFSET;
        int len = (int) (Double.parseDouble(df1.format(hiplineValue)) * rulerImageWidth / UNIT_WIDTH);
        mBinding.keduValueHip.post(new Runnable() {
            public void run() {
                mBinding.keduValueHip.scrollTo(len, 0);
            }
        });

        mBinding.keduValueHip.setLastScrollX(len);
    }

    /**
     * Same marker margin math as cursorMarginWaist, applied to the hip markers.
     */
    private void cursorMarginHip() {
        int unitOff = (int) (rulerImageWidth / UNIT_WIDTH);
        LinearLayout.LayoutParams iv1LayoutParams = (LinearLayout.LayoutParams) mBinding.iv1Hip.getLayoutParams();
        LinearLayout.LayoutParams iv2LayoutParams = (LinearLayout.LayoutParams) mBinding.iv2Hip.getLayoutParams();
        int ivWidth = mBinding.ivMidHip.getWidth() / 2;
        int iv1Width = mBinding.iv1Hip.getWidth() / 2;
        int tempMargin = unitOff - iv1Width - iv1Width;
        iv1LayoutParams.setMarginStart(tempMargin);
        int tempMargin2 = unitOff - ivWidth - iv1Width;
        iv1LayoutParams.setMarginEnd(tempMargin2);

        iv2LayoutParams.setMarginStart(tempMargin2);
        iv2LayoutParams.setMarginEnd(tempMargin);

        mBinding.iv1Hip.setLayoutParams(iv1LayoutParams);
        mBinding.iv2Hip.setLayoutParams(iv2LayoutParams);
    }

    /**
     * Clamps the value into 50..210 before showing it, so the ruler can never put an out-of-range
     * number in the field. The cursor is then moved to the end of the text.
     */
    private void setWaistData(int value) {
        value = fixRange(value);
        mBinding.etValue.setText(df1.format(value));
        mBinding.etValue.setSelection(mBinding.etValue.getText().length());
    }

    /**
     * Hip counterpart of setWaistData, with the same clamp and cursor placement.
     */
    private void setHipValueData(int value) {
        value = fixRange(value);
        mBinding.etValueHip.setText(df1.format(value));
        mBinding.etValueHip.setSelection(mBinding.etValueHip.getText().length());
    }

    /**
     * With text, the unit label is shown and the hint hidden; with no text it is the other way
     * round.
     */
    private void valueState(boolean hasText) {
        if (hasText) {
            mBinding.tvHint.setVisibility(View.GONE);
            mBinding.tvUnit.setVisibility(View.VISIBLE);
        } else {
            mBinding.tvHint.setVisibility(View.VISIBLE);
            mBinding.tvUnit.setVisibility(View.GONE);
        }
    }

    private void valueStateHip(boolean hasText) {
        if (hasText) {
            mBinding.tvHintHip.setVisibility(View.GONE);
            mBinding.tvUnitHip.setVisibility(View.VISIBLE);
        } else {
            mBinding.tvHintHip.setVisibility(View.VISIBLE);
            mBinding.tvUnitHip.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the current time as zero-padded "HH:mm". changeClock splits this on ':', and the save
     * check parses it with "yyyy-MM-dd HH:mm".
     */
    private void setTime() {
        Calendar c = Calendar.getInstance();
        int currentHour = c.get(Calendar.HOUR_OF_DAY);
        int currentMinute = c.get(Calendar.MINUTE);
        String time = String.format("%02d", currentHour) + ":" + String.format("%02d", currentMinute);
        mBinding.tvTime.setText(time);
    }

    /**
     * 设置时间控件内容
     */
    private void setDate() {
        // Starts from the current date, written as yyyy-MM-dd with a zero-padded month and day.
        Calendar c = Calendar.getInstance();
        int currentYear = c.get(Calendar.YEAR);
        // monthIndex is 1-based, and changeDate subtracts 1 to get the wheel index. A picked date
        // updates both, so the picker reopens on the date shown.
        monthIndex = c.get(Calendar.MONTH) + 1;
        dayIndex = c.get(Calendar.DAY_OF_MONTH);
        String date = currentYear + "-" + String.format("%02d", monthIndex) + "-" + String.format("%02d", dayIndex);

        mBinding.tvDate.setText(date);
    }

    /**
     * Reads the shown time back from the text and uses the hour and minute numbers directly as the
     * starting wheel positions. Both wheels are cyclic.
     */
    private void changeClock() {
        final String[] hourArr = TimePicker.getHourArr();
        final String[] minuteArr = TimePicker.getMinuteArr();

        String[] split = mBinding.tvTime.getText().toString().split(":");
        int selectHour = Integer.parseInt(split[0]);
        int selectMinute = Integer.parseInt(split[1]);

        TimePicker timePicker = new TimePicker(this, hourArr, minuteArr, new TimePicker.OnTimePickListener() {
            @Override
            public void onDone(int checkHourIndex, int checkMinuteIndex) {
                // The new time is built from the picked array entries, so its format follows
                // whatever TimePicker's arrays hold.
                mBinding.tvTime.setText(hourArr[checkHourIndex] + ":" + minuteArr[checkMinuteIndex]);
            }

            @Override
            public void onCancle() {
            }
        });

        timePicker.setTitle(getString(R.string.select_time));
        WheelView mWvHour = timePicker.getWvHour();
        WheelView mWvMinute = timePicker.getWvMinute();

        mWvHour.setLabel(getString(R.string.label_hour));
        mWvMinute.setLabel(getString(R.string.label_minute));
        mWvHour.setVisibleItems(5);
        mWvHour.setCyclic(true);
        mWvMinute.setVisibleItems(5);
        mWvMinute.setCyclic(true);

        mWvHour.setCurrentItem(selectHour);
        mWvMinute.setCurrentItem(selectMinute);

        timePicker.show();
    }

    private void changeDate() {
        // The year wheel starts at the index of the year shown in the text, and the month and day
        // wheels start at monthIndex - 1 and dayIndex - 1.
        DatePicker datePicker = new DatePicker(this,
                DatePicker.getYearArr(), DatePicker.getIndexOfTheYear(mBinding.tvDate.getText().toString().split("-")[0]), monthIndex - 1,
                dayIndex - 1, new DatePicker.OnDatePickListener() {

            @Override
            public void onDone(String selectYear, String selectMonth, String selectDay) {
                mBinding.tvDate.setText(selectYear + "-" + selectMonth + "-" + selectDay);
                // Kept in sync with the text, so the next opening of the picker starts on this
                // date.
                monthIndex = Integer.parseInt(selectMonth);
                dayIndex = Integer.parseInt(selectDay);
            }

            @Override
            public void onCancle() {
            }
        });

        datePicker.setTitle(getString(R.string.select_time));
        WheelView mWvYear = datePicker.getWvYear();
        WheelView mWvMonth = datePicker.getWvMonth();
        WheelView mWvDay = datePicker.getWvDay();
        mWvYear.setLabel(getString(R.string.label_year));
        mWvMonth.setLabel(getString(R.string.label_month));
        mWvDay.setLabel(getString(R.string.label_day));
        mWvYear.setVisibleItems(5);
        mWvMonth.setCyclic(true);
        mWvMonth.setVisibleItems(5);
        mWvDay.setCyclic(true);
        mWvDay.setVisibleItems(5);

        datePicker.show();
    }

    @Override
    public void onClick(View v) {
        // Runs for every click, so each click first clears focus from both fields, and their focus
        // listeners then sync the rulers to any typed value.
        hideInput();
        switch (v.getId()) {
            // Checks run in order: waist empty, below 50, above 210, then the same for hip, then
            // the future-time check. The first failure shows a toast and stops. A value that
            // cannot be parsed throws, is caught below and is only logged.
            case R.id.btn_save:
                try {
                    String strWaist = mBinding.etValue.getText().toString();
                    String strHip = mBinding.etValueHip.getText().toString();
                    if (TextUtils.isEmpty(strWaist)) {
                        ToastUtil.showToast("腰围数据不能为空");
                        return;
                    }
                    int iWaist = Integer.parseInt(strWaist);
                    if (iWaist < MIN) {
                        ToastUtil.showToast("腰围数据不能低于" + MIN);
                        return;
                    }
                    if (iWaist > MAX) {
                        ToastUtil.showToast("腰围数据不能超过" + MAX);
                        return;
                    }
                    if (TextUtils.isEmpty(strHip)) {
                        ToastUtil.showToast("臀围数据不能为空");
                        return;
                    }
                    int iHip = Integer.parseInt(strHip);
                    if (iHip < MIN) {
                        ToastUtil.showToast("臀围数据不能低于" + MIN);
                        return;
                    }
                    if (iHip > MAX) {
                        ToastUtil.showToast("臀围数据不能超过" + MAX);
                        return;
                    }

                    String timeStr = mBinding.tvDate.getText().toString() + " " + mBinding.tvTime.getText().toString();
                    // Joins the date and time texts and compares them with now; any positive
                    // difference means a future time, which is rejected.
                    Date date = DateUtils.stringForDate(timeStr, "yyyy-MM-dd HH:mm");
                    Date curDate = new Date();
                    long l = date.getTime() - curDate.getTime();
                    if (l > 0) {
                        ToastUtil.showToast(R.string.not_record_future);

                        return;
                    }

                    // savaUpData already opens the result screen and calls finish.
                    savaUpData(iWaist, iHip);

                    finish();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rl_notes:
                // Opens the memo editor with the "WHR" key and the current note; the edited note
                // comes back through onBtnSaveClick.
                HealthMemoActivity.action2HealthMemoActivity(this, "WHR", null, mNotes, 1);
                break;
            case R.id.tv_date:
                changeDate();
                break;
            case R.id.tv_time:
                changeClock();
                break;
            default:
                break;
        }
    }

    private void hideInput() {
        hideSoft();
        mBinding.etValue.clearFocus();
        mBinding.etValueHip.clearFocus();
    }

    /**
     * The ratio is stored as a percentage rounded to two decimals through df1. For example, 75 /
     * 95 * 100 = 78.947…, which is formatted as "78.95" and parsed as 78.95. The ranking gets the
     * plain ratio back, 0.7895, together with the user's sex.
     */
    private void savaUpData(int strWaist, int strHip) {
        double ratio = Double.parseDouble(df1.format((double) strWaist / (double) strHip * 100));

        int sex = UserCache.getInstance().getSex();

        int isAbnormal = 0;
        // A rank index of 1 marks the record with the abnormal flag value 3; otherwise the flag
        // stays 0.
        if (HealthRankUtil.getInstance(HealthApplication.mUserCache.getUserId()).getWhrRank(ratio / 100, sex).rankIndex == 1) {
            isAbnormal = 3; // 异常
        }

        WhrLogic.getInstance().savaUpData(
                mBinding.tvDate.getText().toString(),
                mBinding.tvTime.getText().toString(),
                strWaist, strHip,
                ratio,
                WHRRecordActivity.this,
                isAbnormal,
                mNotes);

        // The observer is added before the sync starts, so the result callbacks below can reach
        // this activity; each callback removes it again.
        RecordSyncLogic.getInstance(this).addObserver(this);
        RecordSyncLogic.getInstance(this).startRecordSync();

        // The result screen gets the same ratio, the "date time" string and the note that were
        // saved.
        WhrResultActivity.action2WhrResult(this, ratio, mBinding.tvDate.getText() + " " + mBinding.tvTime.getText(), mNotes);

        this.finish();
    }

    /**
     * Fixed page name returned to the base class's hook of this name.
     */
    @Override
    protected String getBaiduCountPageName() {
        return "腰臀比录入界面";
    }

    @Override
    protected boolean showForegroundAd() {
        // Returns true to the base class's foreground-ad switch.
        return true;
    }

    /**
     * Removes itself as observer first, so it is called only once per sync. It then shows the
     * server's tip text, if there is one.
     */
    @Override
    public void onSyncSuccess(String msg, String tipsInt) {
        // 移除观察者
        RecordSyncLogic.getInstance(this).removeObserver(this);

        if (!TextUtils.isEmpty(tipsInt)) {
            Toast.makeText(this, tipsInt, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * On failure, the server's message is shown if it is present, and a generic network error
     * string otherwise.
     */
    @Override
    public void onSyncFailed(int errorCode, String errorMsg) {
        // 移除观察者
        RecordSyncLogic.getInstance(this).removeObserver(this);

        if (!TextUtils.isEmpty(errorMsg)) {
            Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, R.string.str_network_error_msg, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBtnSaveClick(String notes) {
        mNotes = notes;

        if (TextUtils.isEmpty(mNotes)) {
            mBinding.tvNotes.setText(mNotes);
        } else {
            mBinding.tvNotes.setText("备注: " + HealthNotesLogic.getInstance().getDispayMemo("WHR", mNotes));
        }
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public String centerText() {
        return getString(R.string.whr_name);
    }

    @Override
    public String rightText() {
        return null;
    }

    @Override
    public void onRightClick(View v) {

    }

    @Override
    public String rightText2() {
        return null;
    }

    /**
     * Clamps to the inclusive range MIN..MAX, the same bounds the save validation enforces. For
     * example, 45 gives 50, 230 gives 210 and 80 stays 80.
     */
    private int fixRange(int value) {
        if (value < MIN) {
            return MIN;
        } else if (value > MAX) {
            return MAX;
        }
        return value;
    }
}
