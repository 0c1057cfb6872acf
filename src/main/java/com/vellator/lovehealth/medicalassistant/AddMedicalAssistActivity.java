/*
 * Screen where the user enters a medication reminder: drug name and maker, a dose from a wheel
 * picker, up to four daily times, a repeat rule and a number of days. It submits them to the
 * shared AddMedicialLogic singleton. Drug fields can arrive prefilled from a DrugData extra, which
 * onResume applies once per intent object. Time choices go from the picker callback through
 * MyHandler messages into doHandleMessage, which updates the slot's text, background and state
 * field; submit then reads the time strings and states. The activity registers as an observer in
 * onCreate and unregisters in onDestroy, and the result arrives through onAddMedicialResult, which
 * clears the wait dialog shown at submit.
 */
package com.vellator.lovehealth.medicalassistant;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.DrugData;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.WheelView;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.scanner.ScannerVellator;
import com.vellator.lovehealth.main.controller.AlarmClockLogic;
import com.vellator.lovehealth.medicalassistant.controller.AddMedicialLogic;
import com.vellator.lovehealth.medicalassistant.observer.AddMedicialObserver;
import com.vellator.lovehealth.view.MedicialPicker;
import com.vellator.lovehealth.view.TimePicker;
import com.vellator.lovehealth.view.TimePickerWithSwitch;

import java.lang.ref.WeakReference;

/**
 * 新增用药提醒
 */

public class AddMedicalAssistActivity extends BaseForegroundAdActivity implements
        View.OnClickListener, AddMedicialObserver {

    /**
     * Set to this in onCreate and used wherever a Context is needed, including inside the
     * anonymous listeners and picker callbacks.
     */
    private Context context;

    /**
     * The views below are injected by ButterKnife.bind in onCreate, so they are null until that
     * call has run.
     */
    @BindView(R.id.btn_title_left)
    TextView btnTitleLeft;
    @BindView(R.id.btn_title_right)
    TextView btnTitleRight;
    @BindView(R.id.text_title_center)
    TextView textTitleCenter;
    @BindView(R.id.btn_title_right2)
    TextView btnTitleRight2;
    @BindView(R.id.ed_add_medical_name)
    EditText edAddMedicalName;
    @BindView(R.id.ed_add_medical_factory)
    EditText edAddMedicalFactory;
    @BindView(R.id.tv_add_assist_dose)
    TextView tvAddAssistDose;
    @BindView(R.id.tv_add_assist_time1)
    TextView tvAddAssistTime1;
    @BindView(R.id.rl_add_assist_time1)
    RelativeLayout rlAddAssistTime1;
    @BindView(R.id.tv_add_assist_time2)
    TextView tvAddAssistTime2;
    @BindView(R.id.rl_add_assist_time2)
    RelativeLayout rlAddAssistTime2;
    @BindView(R.id.tv_add_assist_time3)
    TextView tvAddAssistTime3;
    @BindView(R.id.rl_add_assist_time3)
    RelativeLayout rlAddAssistTime3;
    @BindView(R.id.tv_add_assist_time4)
    TextView tvAddAssistTime4;
    @BindView(R.id.rl_add_assist_time4)
    RelativeLayout rlAddAssistTime4;
    @BindView(R.id.tv_add_assist_repeat)
    TextView tvAddAssistRepeat;
    @BindView(R.id.btn_add_assist_add)
    Button btnAddAssistAdd;
    @BindView(R.id.rl_add_assist_dose)
    RelativeLayout rlAddAssistDose;
    @BindView(R.id.rl_add_assist_days)
    RelativeLayout rlAddAssistDays;
    @BindView(R.id.rl_add_assist_repeat)
    RelativeLayout rlAddAssistRepeat;
    @BindView(R.id.common_arrow_right)
    ImageView commonArrowRight;
    @BindView(R.id.arrow_right)
    ImageView arrowRight;
    @BindView(R.id.commo_arrow_right)
    TextView commoArrowRight;
    @BindView(R.id.et_add_assist_days)
    EditText etAddAssistDays;


    /**
     * Repeat rule: type 1 is every day, type 2 is a set of days rendered by
     * DateUtils.getMedicalCircleDays, and type 3 formats the value into the assist_every_other_day
     * string. The value is kept as text and defaults to "1", and both are replaced by
     * RepeatTypeActivity's reply.
     */
    private int notify_type = 1;
    private String notify_value = "1";
    private DrugData drugEntity;
    /**
     * The intent whose drug was last applied; onResume compares it by reference, not by content.
     */
    private Intent drugIntent;
    /**
     * Drug code from the passed DrugData; it stays null when the screen opens without a drug and
     * is still sent on submit.
     */
    private String drug_code;
    /**
     * Which time slot (1 to 4) the open time picker edits; onClick sets it before changeClock, and
     * the picker callbacks read it when the user finishes.
     */
    private int position;
    /**
     * Times in HH:MM form sent on submit; slot 1 starts at 08:00, slots 2 to 4 start empty, and a
     * cleared slot becomes "——".
     */
    private String time1 = "08:00";
    private String time2 = "";
    private String time3 = "";
    private String time4 = "";

    //time提醒状态  0：有提醒 ， 1：无提醒 ， -1：未设置
    private int time1State = 0;
    private int time2State = -1;
    private int time3State = -1;
    private int time4State = -1;

    /**
     * Wheel labels from TimePicker, refreshed on each changeClock; the picker callback indexes
     * them to build the chosen time string.
     */
    private String[] hours;
    private String[] minutes;
    private boolean isSwitchOn = true;
    /**
     * Initial wheel positions for the time picker, reset to 8 and 0 whenever the slot being edited
     * has no time.
     */
    private int mHour = 8;
    private int mMinute = 0;

    /**
     * RepeatTypeActivity is started with the request code, but its reply is recognised only by the
     * result code 200; the request code itself is not checked.
     */
    public static final int REQUEST_CHANGE_TYPE = 199;
    public static final int RESPONSE_CHANGE_TYPE = 200;

    public static final int REQUEST_CODE = 99;
    public static final int RESULT_CODE = 100;

    public static final int SCAN_FAIL = 101;

    /**
     * All three start at 0 and keep the last picker choice, so reopening the dose picker starts
     * there; mInteger and mDecimal both 0 counts as no dose at submit.
     */
    private int mInteger;//整数部分的初始位置
    private int mDecimal;//小数部分的初始位置
    private int mUnit;//单位的初始位置
    /**
     * Unit text from the last confirmed dose choice; null until the dose picker's onDone runs.
     */
    private String sUnit;
    private String[] units;

    /**
     * Current slot text split on the colon, or null when the slot is unset, so that changeClock
     * falls back to 08:00.
     */
    String[] timeArr;

    private MyHandler handler;

    /**
     * Delivers picker results through the queue of the thread that created it, the main thread in
     * onCreate. It holds the activity weakly so a queued message does not keep a closed screen
     * alive, and it drops the message once the activity is finishing.
     */
    private static class MyHandler extends Handler {
        private WeakReference<AddMedicalAssistActivity> mInstance;

        public MyHandler(AddMedicalAssistActivity instance) {
            mInstance = new WeakReference<>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AddMedicalAssistActivity instance = mInstance == null ? null : mInstance.get();
            if (instance != null && !instance.isFinishing()) {
                instance.doHandleMessage(msg);
            }
        }
    }

    /**
     * Binding must come before initView, which touches the injected views, and the handler must
     * exist before any picker callback sends to it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_medical_assist);
        ButterKnife.bind(this);
        this.context = this;
        AddMedicialLogic.getInstance().addObserver(this);
        handler = new MyHandler(this);
        initView();
    }

    /**
     * Unregistering stops the singleton from calling onAddMedicialResult on a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AddMedicialLogic.getInstance().removeObserver(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each intent's drug is applied once, so coming back from another screen keeps what the
        // user typed.
        if (getIntent() == drugIntent) return;
        drugIntent = getIntent();
        // When a DrugData is present, its name and producer replace whatever the fields held;
        // without one the fields are left as they are.
        drugEntity = (DrugData) getIntent().getSerializableExtra("data");
        if (null != drugEntity) {
            edAddMedicalName.setText(drugEntity.getName());
            edAddMedicalFactory.setText(drugEntity.getProducer());
            drug_code = drugEntity.getDrugCode();
        }
    }

    /**
     * Routes every clickable row and button to onClick, and turns the right title button into a
     * scan button with a 20dp icon drawn above its text.
     */
    private void initView() {
        btnTitleLeft.setOnClickListener(this);
        btnTitleRight.setOnClickListener(this);
        rlAddAssistDose.setOnClickListener(this);
        rlAddAssistTime1.setOnClickListener(this);
        rlAddAssistTime2.setOnClickListener(this);
        rlAddAssistTime3.setOnClickListener(this);
        rlAddAssistTime4.setOnClickListener(this);
        rlAddAssistRepeat.setOnClickListener(this);
        btnAddAssistAdd.setOnClickListener(this);
        btnTitleRight.setCompoundDrawablePadding(DensityUtil.dip2px(this, 4));
        btnTitleRight.setText("扫药品");
        btnTitleRight.setTextSize(DensityUtil.sp2px(9, 1));
        Drawable drawable = getResources().getDrawable(com.vellator.lovehealth.R.drawable.scanner);
        int space = DensityUtil.dip2px(context, 20);
        drawable.setBounds(0, 0, space, space);//设置边界
        btnTitleRight.setCompoundDrawables(null, drawable, null, null);//画在上边
        textTitleCenter.setText(getString(R.string.title_assist_add));
    }

    /**
     * Opens this screen with the drug in the "data" extra; a null drug leaves the fields empty
     * because onResume skips a null DrugData.
     */
    public static void action2AddAssist(Context context, DrugData drugEntity) {
        Intent intent = new Intent(context, AddMedicalAssistActivity.class);
        intent.putExtra("data", drugEntity);
        context.startActivity(intent);
    }

    /**
     * Replacing the stored intent hands onResume a new object, so a drug delivered to a running
     * instance is applied and overwrites the name and maker fields.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * Only RESPONSE_CHANGE_TYPE is handled: the reply's type and value replace the repeat rule,
     * and the summary row is rewritten. A type other than 1, 2 or 3 is stored but leaves the row
     * text unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESPONSE_CHANGE_TYPE) {
            notify_type = data.getIntExtra("type", 1);
            notify_value = data.getStringExtra("value");

            if ((notify_type == 1)) {
                tvAddAssistRepeat.setText(getString(R.string.assist_every_day));
            } else if (notify_type == 2) {
                tvAddAssistRepeat.setText(DateUtils.getMedicalCircleDays(notify_value));

            } else if (notify_type == 3) {
                tvAddAssistRepeat.setText(getString(R.string.assist_every_other_day, notify_value));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                back();
                break;
            // Opens the scanner in medication mode with a fixed title.
            case R.id.btn_title_right:
                new ScannerVellator.Builder()
                        .setContext(this)
                        .setAbility(ScannerVellator.Ability.MEDICATION)
                        .setTitle("扫描")
                        .build().scanner();
                break;
            case R.id.rl_add_assist_dose:
                chooseDose();
                break;
            // For slots that hold a time (state 0 or 1), the shown text is parsed to preset the
            // wheels. Slot 1 opens without the on/off switch, and the other slots open with it.
            case R.id.rl_add_assist_time1:
                position = 1;
                timeArr = null;
                if (time1State == 0 || time1State == 1) {
                    timeArr = tvAddAssistTime1.getText().toString().split("\\:");
                }
                changeClock(false);
                break;
            case R.id.rl_add_assist_time2:
                position = 2;
                timeArr = null;
                if (time2State == 1 || time2State == 0) {
                    timeArr = tvAddAssistTime2.getText().toString().split("\\:");
                }
                changeClock(true);
                break;
            case R.id.rl_add_assist_time3:
                position = 3;
                timeArr = null;
                if (time3State == 1 || time3State == 0) {
                    timeArr = tvAddAssistTime3.getText().toString().split("\\:");
                }
                changeClock(true);
                break;
            case R.id.rl_add_assist_time4:
                position = 4;
                timeArr = null;
                if (time4State == 1 || time4State == 0) {
                    timeArr = tvAddAssistTime4.getText().toString().split("\\:");
                }
                changeClock(true);
                break;
            // Checks run in order, and the first failure shows a toast and returns. The name must
            // be present, the dose chosen and not 0.0, and the days text all digits and not made
            // only of zeros. For example a dose of "0.5" passes, while "000" days is rejected.
            case R.id.btn_add_assist_add:
                if (TextUtils.isEmpty(edAddMedicalName.getText().toString())) {
                    showToast(getString(R.string.please_input_name));
                    return;
                }

                if (TextUtils.isEmpty(tvAddAssistDose.getText().toString()) || (mInteger == 0 && mDecimal == 0)) {
                    showToast(getString(R.string.please_input_dose));
                    return;
                }


                if (TextUtils.isEmpty(etAddAssistDays.getText().toString()) || !isNumeric(etAddAssistDays.getText().toString())) {
                    showToast(getString(R.string.please_input_days));
                    return;
                }
                if (("0".equals(etAddAssistDays.getText().toString()) || "00".equals(etAddAssistDays.getText().toString())
                        || "000".equals(etAddAssistDays.getText().toString())  || "0000".equals(etAddAssistDays.getText().toString()))) {
                    showToast(getString(R.string.input_days_0));
                    return;
                }

                // The dose is rebuilt from the two stored integers, so a choice of 2 and 5 is sent
                // as "2.5"; days are parsed with Integer.parseInt only after the digit check. The
                // wait dialog shown next is closed in onAddMedicialResult.
                AddMedicialLogic.getInstance().onAddMedicial(drug_code, edAddMedicalName.getText().toString(),
                        edAddMedicalFactory.getText().toString(),
                        this.time1, this.time2, this.time3, this.time4,
                        String.valueOf(notify_type), notify_value, mInteger + "." + mDecimal + "", sUnit,
                        Integer.parseInt(etAddAssistDays.getText().toString()), getTimeState());
                HaloToast.showNewWaitDialog(context, false, getString(R.string.please_wait));
                break;
            // Opens the repeat editor with the current rule so it can start from it; the reply
            // lands in onActivityResult.
            case R.id.rl_add_assist_repeat:
                Intent intent = new Intent(context, RepeatTypeActivity.class);
                intent.putExtra("type", notify_type);
                intent.putExtra("value", notify_value);
                startActivityForResult(intent, REQUEST_CHANGE_TYPE);
                break;
            default:
                break;
        }
    }

    /**
     * 离开本页面.
     */
    private void back() {
        // Asks before leaving: onDialogListener only closes the dialog and keeps the screen, while
        // onDialogCancelListener closes it and finishes the activity, discarding the entry.
        HaloToast.showExitDialog(context, getString(R.string.title_drop_memo),
                getString(R.string.drop_memo),
                getString(R.string.cancel), getString(R.string.str_ok),
                new DialogOKInterface() {

                    @Override
                    public void onDialogListener(AlertDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onDialogCancelListener(AlertDialog dialog) {
                        dialog.dismiss();
                        AddMedicalAssistActivity.this.finish();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // The back key goes through the same confirmation instead of closing the screen directly.
        back();
    }


    /**
     * 修改时间
     */
    private void changeClock(boolean isShowSwitch) {

        // The parsed hour and minute are later used directly as wheel indexes, so "09:30" opens
        // the wheels at item 9 and item 30.
        hours = TimePicker.getHourArr();
        minutes = TimePicker.getMinuteArr();
        if (null == timeArr) {
            mHour = 8;
            mMinute = 0;
        } else {
            mHour = Integer.parseInt(timeArr[0]);
            mMinute = Integer.parseInt(timeArr[1]);
        }

        TimePickerWithSwitch timePicker = new TimePickerWithSwitch(context, hours, minutes, new TimePickerWithSwitch.OnTimePickSwitchListener() {
            @Override
            public void onDone(int hourIndex, int minuteIndex, boolean isOn) {
                // Stores the HH:MM text built from the chosen labels in the slot's field, then
                // queues a message whose what is the slot and whose arg1 is 1 when the switch is
                // on or 2 when it is off. The visible update happens later in doHandleMessage.
                Message msg = null;
                if (position == 1) {
                    if (isOn) {
                        time1 = "" + hours[hourIndex] + ":" + minutes[minuteIndex];
                        msg = handler.obtainMessage(1, 1, 0);
                    } else {
                        time1 = hours[hourIndex] + ":" + minutes[minuteIndex];
                        msg = handler.obtainMessage(1, 2, 0);
                    }
                } else if (position == 2) {
                    if (isOn) {
                        time2 = "" + hours[hourIndex] + ":" + minutes[minuteIndex];
                        msg = handler.obtainMessage(2, 1, 0);
                    } else {
                        time2 = "" + hours[hourIndex] + ":" + minutes[minuteIndex];
                        msg = handler.obtainMessage(2, 2, 0);
                    }
                } else if (position == 3) {
                    if (isOn) {
                        time3 = "" + hours[hourIndex] + ":" + minutes[minuteIndex];
                        msg = handler.obtainMessage(3, 1, 0);
                    } else {
                        time3 = "" + hours[hourIndex] + ":" + minutes[minuteIndex];
                        msg = handler.obtainMessage(3, 2, 0);
                    }
                } else if (position == 4) {
                    if (isOn) {
                        time4 = "" + hours[hourIndex] + ":" + minutes[minuteIndex];
                        msg = handler.obtainMessage(4, 1, 0);
                    } else {
                        time4 = "" + hours[hourIndex] + ":" + minutes[minuteIndex];
                        msg = handler.obtainMessage(4, 2, 0);
                    }
                }
                handler.sendMessage(msg);
            }

            @Override
            public void onCancle() {
                // Cancelling clears slots 2 to 4 to "——" with arg1 3; for slot 1 no message is
                // built, so its time and state stay as they were.
                Message msg = null;
                if (position == 2) {
                    time2 = "——";
                    msg = handler.obtainMessage(2, 3, 0);
                } else if (position == 3) {
                    time3 = "——";
                    msg = handler.obtainMessage(3, 3, 0);
                } else if (position == 4) {
                    time4 = "——";
                    msg = handler.obtainMessage(4, 3, 0);
                }
                if (null != msg)
                    handler.sendMessage(msg);

            }


        }, isShowSwitch);
        timePicker.setTitle(getResources().getString(R.string.select_time));
        timePicker.setClockOn(true);
        WheelView hourWv = timePicker.getWvHour();
        WheelView mineWv = timePicker.getWvMinute();
        hourWv.setLabel(getString(R.string.label_hour));
        mineWv.setLabel(getString(R.string.label_minute));
        // Both time wheels show five rows and are cyclic, so scrolling past the last hour or
        // minute wraps round to the first.
        hourWv.setVisibleItems(5);
        hourWv.setCyclic(true);
        mineWv.setVisibleItems(5);
        mineWv.setCyclic(true);
        hourWv.setCurrentItem(mHour);
        mineWv.setCurrentItem(mMinute);
        timePicker.show();
    }

    /**
     * Applies a slot message: arg1 1 sets state 0 with the clock background, 2 sets state 1 with
     * the no-clock background, and 3 resets the time to "——" and the state to -1. For example,
     * what 3 with arg1 2 marks slot 3 as a time without a reminder.
     */
    private void doHandleMessage(Message msg) {
        int what = msg.what;
        int state = msg.arg1;
        if (what == 1) {
            if (state == 1) {
                rlAddAssistTime1.setBackgroundResource(R.drawable.bg_assist_clock);
                tvAddAssistTime1.setText(time1);
                time1State = 0;
            } else if (state == 2) {
                rlAddAssistTime1.setBackgroundResource(R.drawable.bg_assist_no_clock);
                tvAddAssistTime1.setText(time1);
                time1State = 1;
            } else if (state == 3) {
                // Unlike slots 2 to 4, the slot 1 reset leaves the row background unchanged.
                time1 = "——";
                tvAddAssistTime1.setText(time1);
                time1State = -1;
            }
        } else if (what == 2) {
            if (state == 1) {
                rlAddAssistTime2.setBackgroundResource(R.drawable.bg_assist_clock);
                tvAddAssistTime2.setText(time2);
                time2State = 0;
            } else if (state == 2) {
                rlAddAssistTime2.setBackgroundResource(R.drawable.bg_assist_no_clock);
                tvAddAssistTime2.setText(time2);
                time2State = 1;
            } else if (state == 3) {
                time2 = "——";
                rlAddAssistTime2.setBackgroundResource(R.drawable.bg_assist_no_clock);
                tvAddAssistTime2.setText(time2);
                time2State = -1;
            }
        } else if (what == 3) {
            if (state == 1) {
                rlAddAssistTime3.setBackgroundResource(R.drawable.bg_assist_clock);
                tvAddAssistTime3.setText(time3);
                time3State = 0;
            } else if (state == 2) {
                rlAddAssistTime3.setBackgroundResource(R.drawable.bg_assist_no_clock);
                tvAddAssistTime3.setText(time3);
                time3State = 1;
            } else if (state == 3) {
                time3 = "——";
                rlAddAssistTime3.setBackgroundResource(R.drawable.bg_assist_no_clock);
                tvAddAssistTime3.setText(time3);
                time3State = -1;
            }
        } else if (what == 4) {
            if (state == 1) {
                rlAddAssistTime4.setBackgroundResource(R.drawable.bg_assist_clock);
                tvAddAssistTime4.setText(time4);
                time4State = 0;
            } else if (state == 2) {
                rlAddAssistTime4.setBackgroundResource(R.drawable.bg_assist_no_clock);
                tvAddAssistTime4.setText(time4);
                time4State = 1;
            } else if (state == 3) {
                time4 = "——";
                rlAddAssistTime4.setBackgroundResource(R.drawable.bg_assist_no_clock);
                tvAddAssistTime4.setText(time4);
                time4State = -1;
            }
        }
    }


    /**
     * 选择剂量
     */
    private void chooseDose() {

        // Moves mUnit to the index of the previously chosen unit; if none was chosen or it is not
        // in the list, mUnit keeps its last value, which is 0 at first.
        units = getResources().getStringArray(R.array.medicial_unit);
        for (int i = 0; i < units.length; i++) {
            if (!TextUtils.isEmpty(sUnit) && sUnit.equals(units[i])) {//与原来单位一致
                mUnit = i;
            }
        }
        MedicialPicker dosePicker = new MedicialPicker(context, units, mInteger, mDecimal, mUnit, new MedicialPicker.OnDosePickListener() {

            @Override
            public void onCancle() {
            }

            @Override
            public void onDone(String integer, String decimal, String unit) {
                // Picker values arrive as strings and are stored as ints, which serve both as the
                // dose parts sent on submit and as the wheel positions on reopen. The row shows
                // them joined as integer, dot, decimal and unit.
                mInteger = Integer.parseInt(integer);
                mDecimal = Integer.parseInt(decimal);
                sUnit = unit;
                tvAddAssistDose.setText(integer + "." + decimal + "" + unit);
            }

        });


        WheelView wvInteger = dosePicker.getWvInteger();
        wvInteger.setVisibleItems(5);
        // The integer wheel's label is a dot, so the two number wheels read as one decimal number.
        wvInteger.setLabel(".");
        wvInteger.setCurrentItem(mInteger);
        WheelView wvDecimal = dosePicker.getWvDecimal();
        wvDecimal.setVisibleItems(5);
        wvDecimal.setCurrentItem(mDecimal);
        WheelView wvUnit = dosePicker.getWvUnit();
        wvUnit.setVisibleItems(5);
        wvUnit.setCyclic(true);
        wvUnit.setCurrentItem(mUnit);
        dosePicker.show();
    }

    @Override
    public void onAddMedicialResult(int reqResult, String errMsg) {
        // Called through the observer when the add request finishes, with 0 meaning success. On
        // failure the wait dialog closes, any message is shown, and the form stays as entered. On
        // success the alarm details are reloaded, the reminder list opens, and this screen closes.
        HaloToast.dismissWaitDialog();
        if (0 != reqResult) {
            if (!TextUtils.isEmpty(errMsg)) {
                showToast(errMsg);
            }
            return;
        }

        AlarmClockLogic.getInstance().onAlarmClockDetail(this);
        MedicalAssistantActivity.action2MedicalAssistant(this);
        finish();
    }

    /**
     * Returns true when every character is a digit; an empty string also returns true, which is
     * why the caller checks emptiness first.
     */
    public boolean isNumeric(String str) {
        for (int i = 0; i < str.length(); i++) {
            System.out.println(str.charAt(i));
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Joins the four slot states in slot order, each followed by a bar, so the initial form gives
     * "0|-1|-1|-1|".
     */
    private String getTimeState() {

        StringBuffer sbTimeState = new StringBuffer();
        sbTimeState.append(time1State + "|" + time2State + "|" + time3State + "|" + time4State + "|");
        return sbTimeState.toString();
    }

    @Override
    protected String getBaiduCountPageName() {
        // Page name handed to the base activity's hook.
        return "新增用药提醒";
    }

    @Override
    protected boolean showForegroundAd() {
        // Returns true to the base activity's foreground-ad hook.
        return true;
    }
}
