/*
 * Lets the user view and edit the ECG measurement reminder: an on/off switch, a time of day and
 * the repeat weekdays. onCreate starts the server query and registers this screen as an ECGLogic
 * observer. onQuerySuccess fills the fields, and refreshUI attaches the click and switch listeners
 * only after that. Saving builds an EcgUserTask from the switch, the time text and mWeek and sends
 * it through ECGLogic; success reloads alarm details and closes the screen, and failure shows the
 * message as a toast.
 */
package com.vellator.lovehealth.healthTool.ecg;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.EcgUserTaskEntity;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.util.ToastUtil;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.EcgNotifyWeekPopupWindow;
import com.sydevex.baseframework.view.common.WheelView;
import com.sydevex.baseframework.viewmodel.common.ITitleLayoutNew;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.databinding.ActivityEcgNotifyBinding;
import com.vellator.lovehealth.healthTool.EcgNotifyLogicObserver;
import com.vellator.lovehealth.main.controller.AlarmClockLogic;
import com.vellator.lovehealth.view.TimePicker;
import com.suke.widget.SwitchButton;

import java.text.MessageFormat;
import java.util.Calendar;

public class ECGNotifyActivity extends BaseForegroundAdActivity implements ITitleLayoutNew, View.OnClickListener, EcgNotifyLogicObserver {

    private ActivityEcgNotifyBinding mBinding;
    private EcgUserTaskEntity.EcgUserTask userTask;
    private boolean mChecked;
    private String mWeek;
    private EcgNotifyWeekPopupWindow popupWindow;
    private String[] hours;
    private String[] minutes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_ecg_notify);
        mBinding.setTitleViewModel(this);
        ECGLogic.getInstance().queryEcgNotify();
        ECGLogic.getInstance().addObserver(this);
    }

    @Override
    protected void onDestroy() {
        // Removing the observer stops ECGLogic from calling back into a destroyed activity.
        ECGLogic.getInstance().removeObserver(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_notice) {
            addNotify();
        } else if (id == R.id.rl_time) {
            changeClock();
        } else if (id == R.id.rl_date) {
            popWindow();
        }
    }

    private void addNotify() {
        EcgUserTaskEntity.EcgUserTask data = new EcgUserTaskEntity.EcgUserTask();
        // Status 1 means enabled and 9 disabled; refreshUI reads any status other than 1 as off.
        data.status = mChecked ? 1 : 9;
        if (!mChecked) {
            // Turning the reminder off sends only the status, with no time or week.
            ECGLogic.getInstance().setEcgNotify(data);
        } else {
            data.taskclock = mBinding.tvTime.getText().toString();
            data.isToday = DateUtils.isToday(data.taskclock);
            // An enabled reminder needs a time; without one a toast asks for it and nothing is
            // sent.
            if (TextUtils.isEmpty(data.taskclock)) {
                ToastUtil.showToast("请设置提醒时间");
                return;
            }
            data.week = mWeek;
            // A non-empty week code marks the reminder as repeating; an empty one means a one-time
            // reminder.
            data.isReuse = !TextUtils.isEmpty(mWeek);
            ECGLogic.getInstance().setEcgNotify(data);
        }
    }

    private void popWindow() {
        // The popup is built once with the mWeek of that moment and reused on later taps; its
        // callback updates mWeek and the label shown.
        if (popupWindow == null) {
            popupWindow = new EcgNotifyWeekPopupWindow(this, mWeek, new EcgNotifyWeekPopupWindow.WeekSelectListener() {
                @Override
                public void onWeekSelect(String weekNum, String s) {
                    CLog.e("onWeekSelect", "重复周期：" + weekNum + " - " + s);
                    mWeek = weekNum;
                    mBinding.tvDate.setText(s);
                }
            });
        }
        popupWindow.show();
    }

    private void changeClock() {
        hours = TimePicker.getHourArr();
        minutes = TimePicker.getMinuteArr();
        String hourStr, minuteStr;
        int hourValue = 0;
        int minValue = 0;
        // The current "HH:mm" text seeds the wheels, and the parsed numbers are used directly as
        // wheel indexes, so "08:30" selects item 8 and item 30.
        if (!TextUtils.isEmpty(mBinding.tvTime.getText().toString())) {
            hourStr = mBinding.tvTime.getText().toString().split(":")[0];
            minuteStr = mBinding.tvTime.getText().toString().split(":")[1];
            hourValue = Integer.parseInt(hourStr);
            minValue = Integer.parseInt(minuteStr);
        }
        TimePicker picker = new TimePicker(this, hours, minutes, new TimePicker.OnTimePickListener() {
            @Override
            public void onDone(int hour, int minute) {
                // hour and minute are indexes into the arrays, so the text holds the arrays'
                // labels, not the raw indexes.
                mBinding.tvTime.setText(MessageFormat.format("{0}:{1}",
                        hours[hour], minutes[minute]));
            }

            @Override
            public void onCancle() {

            }

        });
        picker.setTitle(getString(R.string.select_time));
        WheelView wvHour = picker.getWvHour();
        WheelView wvMinute = picker.getWvMinute();

        wvHour.setLabel(getString(R.string.label_hour));
        wvMinute.setLabel(getString(R.string.label_minute));

        wvHour.setVisibleItems(5);
        // Cyclic wheels wrap from the last item back to the first.
        wvHour.setCyclic(true);
        wvMinute.setVisibleItems(5);
        wvMinute.setCyclic(true);

        wvHour.setCurrentItem(hourValue);
        wvMinute.setCurrentItem(minValue);

        picker.show();
    }

    @Override
    public void onBackPressed() {
        // Back simply finishes, the same as the title's left button.
        finish();
    }

    @Override
    public String getBaiduCountPageName() {
        return "心电图设置提醒";
    }

    @Override
    public String centerText() {
        return "测量提醒";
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
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRightClick(View view) {

    }

    @Override
    public void onAddSuccess(BaseEntity result) {
        // Alarm details are reloaded before the screen closes after a successful save.
        AlarmClockLogic.getInstance().onAlarmClockDetail(this);
        finish();
    }

    @Override
    public void onQuerySuccess(EcgUserTaskEntity result) {
        // Starts from a blank task so that a response without data still renders defaults.
        userTask = new EcgUserTaskEntity.EcgUserTask();
        if (result != null && result.data != null) {
            userTask = result.data;
            // mWeek keeps the server's week only for repeating tasks, so the popup and a later
            // save see an empty week otherwise.
            mWeek = userTask.isReuse ? userTask.week : "";
        }
        refreshUI(userTask);
    }

    private void refreshUI(EcgUserTaskEntity.EcgUserTask userTask) {
        mChecked = userTask.status == 1;
        mBinding.sw.setChecked(mChecked);
        setTime(userTask);
        if (userTask.isReuse) {
            mBinding.tvDate.setText(ECGLogic.getInstance().getWeek(userTask.week));
        } else {
            mBinding.tvDate.setText("不重复");
        }
        mBinding.btnNotice.setOnClickListener(this);
        mBinding.rlTime.setOnClickListener(this);
        mBinding.rlDate.setOnClickListener(this);
        // The listener keeps mChecked in step with later toggles, and addNotify reads it.
        mBinding.sw.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                mChecked = isChecked;
            }
        });
    }

    private void setTime(EcgUserTaskEntity.EcgUserTask userTask) {
        if (!TextUtils.isEmpty(userTask.taskclock)) {
            mBinding.tvTime.setText(userTask.taskclock);
        } else {
            // Without a stored clock the current local time is shown zero-padded, so 9:05 becomes
            // "09:05".
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);//小时
            int minute = calendar.get(Calendar.MINUTE);//分

            mBinding.tvTime.setText(String.format("%02d", hour) + ":" + String.format("%02d", minute));
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        // Empty messages are not toasted, so such a failure shows nothing.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    protected boolean showForegroundAd() {
        // This screen turns off the base activity's foreground ad behaviour, while the list screen
        // turns it on.
        return false;
    }
}
