/*
 * Edits the reminder of a single UserTaskEntity passed in as the "data" extra. initialization
 * fills the rows from the task's tasktype, timetype and taskLife. The user can switch the alarm
 * off or on, or pick a time on a TimePicker. In changeClock mode, saving sends the time to
 * ChangeClockLogic and waits for the observer callback. OnChangeClockSuccess then uses clockState
 * to pick the toast and follow-up work, and returns isChangedFlag and clockTime with result code
 * 2. In the other mode, saving writes the time into the task and returns the task and its position
 * at once. The activity registers as an observer in onCreate and unregisters in onDestroy, so
 * callbacks arrive only while it exists.
 */
package com.vellator.lovehealth.healthTask;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.UserTaskEntity;
import com.sydevex.baseframework.util.APPCache;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.WheelView;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.controller.AlarmClockLogic;
import com.vellator.lovehealth.main.controller.ChangeClockLogic;
import com.vellator.lovehealth.main.observer.ChangeClockObserver;
import com.vellator.lovehealth.view.TimePicker;

import java.util.Calendar;

public class ModifyClockActivity extends BaseForegroundAdActivity implements View.OnClickListener,ChangeClockObserver{
	
	@BindView(R.id.btn_title_left)TextView btnTitleLeft;
	@BindView(R.id.btn_title_right)TextView btnTitleRight;
	@BindView(R.id.btn_title_right2)TextView btnTitleRight2;
	@BindView(R.id.text_title_center)TextView textTitleCenter;
	
	@BindView(R.id.rl_clock_project)RelativeLayout rlClockProject;
	@BindView(R.id.rl_clock_strength)RelativeLayout rlClockStrength;
	@BindView(R.id.rl_clock_target)RelativeLayout rlClockTarget;
	@BindView(R.id.rl_clock_time)RelativeLayout rlClockTime;
	@BindView(R.id.rl_clock_suggest)RelativeLayout rlClockSuggest;
	@BindView(R.id.rl_clock_clock)RelativeLayout rlClockClock;
	@BindView(R.id.rl_clock_style)RelativeLayout rlClockStyle;
	@BindView(R.id.rl_clock_limit)RelativeLayout rlClockLimit;
	
	@BindView(R.id.tv_clock_project)TextView tvClockProject;
	@BindView(R.id.tv_clock_strength)TextView tvClockStrength;
	@BindView(R.id.tv_clock_target)TextView tvClockTarget;
	@BindView(R.id.tv_clock_time)TextView tvClockTime;
	@BindView(R.id.tv_clock_suggest)TextView tvClockSuggest;
	@BindView(R.id.tv_clock_clock)TextView tvClockClock;
	@BindView(R.id.tv_clock_style)TextView tvClockStyle;
	@BindView(R.id.tv_clock_limit)TextView tvClockLimit;
	
	@BindView(R.id.tv_clock_project_value)TextView tvClockProjectValue;
	@BindView(R.id.tv_clock_strength_value)TextView tvClockStrengthValue;
	@BindView(R.id.tv_clock_target_value)TextView tvClockTargetValue;
	@BindView(R.id.tv_clock_sugges_value)TextView tvClockSuggesValue;
	@BindView(R.id.tv_clock_clock_value)TextView tvClockClockValue;
	@BindView(R.id.tv_clock_style_value)TextView tvClockStyleValue;
	@BindView(R.id.tv_clock_limit_value)TextView tvClockLimitValue;
	
	@BindView(R.id.btn_clock_clock)Button btnClockClock;
	@BindView(R.id.tv_hint) TextView tvHint;
	
	/**
	 * hours and minutes are reloaded from TimePicker each time the picker opens, and its onDone
	 * callback indexes into them.
	 */
	private String[] hours; 
	private String[] minutes;
	private String[] strengths;
	private int mHour;
	private int mMinute;
	/**
	 * false means no alarm. initialization sets it from the task's remind time, and
	 * btn_clock_clock toggles it.
	 */
	private boolean isClockOn = true;
	private boolean isChangeClolck = false;
	private UserTaskEntity task;
	private Context mContext;
	private int position;
	/**
	 * The time shown when the alarm was saved while on; OnChangeClockSuccess puts it in the toast
	 * and the result intent.
	 */
	private String clockTime;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_clock);
		ButterKnife.bind(this);
		mContext = this;
		Intent intent = getIntent();
		task = (UserTaskEntity)intent.getSerializableExtra("data");
		// Defaults to 2 when the caller gives no position; it is only sent back on the direct-save
		// path.
		position = intent.getIntExtra("position", 2);
		isChangeClolck = intent.getBooleanExtra("changeClock", false);
		// Registers before initialization so that no change result can arrive while the activity
		// is unregistered.
		ChangeClockLogic.getInstance().addObserver(this);
		initialization();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ChangeClockLogic.getInstance().removeObserver(this);
	}

	public void initialization(){
		btnTitleLeft.setOnClickListener(this);
		btnTitleRight.setOnClickListener(this);
		btnClockClock.setOnClickListener(this);
		textTitleCenter.setText(getString(R.string.title_modify_clock));
		btnTitleRight.setBackgroundResource(R.drawable.save_normal);
		rlClockTime.setOnClickListener(this);
		
		// Tasktypes 1 to 3 each fill the project row; only type 2 also shows the strength, target
		// and hint rows.
		if(task.getTasktype() == 1){
			tvClockProjectValue.setText(task.getTaskname());
		}else if(task.getTasktype() == 2){
			tvClockProject.setText(getString(R.string.title_project_sport));
			rlClockStrength.setVisibility(View.VISIBLE);
			rlClockTarget.setVisibility(View.VISIBLE);
			tvHint.setVisibility(View.VISIBLE);
			strengths = getResources().getStringArray(R.array.power_strength);
			// taskLife 0 formats the target per day and 1 per week; other values leave the target
			// text unchanged.
			if (task.getTaskLife() == 0) {
				tvClockTargetValue.setText(getString(R.string.length_day, task.getTarget()));
			} else if (task.getTaskLife() == 1) {
				tvClockTargetValue.setText(getString(R.string.length_week, task.getTarget()));
			}
			// strength is 1-based: a strength of 1 shows strengths[0].
			tvClockStrengthValue.setText(strengths[task.getStrength() - 1]);
			tvClockProjectValue.setText(task.getTaskname());
		}else if(task.getTasktype() ==3){
			tvClockProject.setText(getString(R.string.title_project_remind));
			tvClockProjectValue.setText(task.getTaskname());
		}
		// An empty or null remind time starts the screen with the alarm off: the button is
		// selected and no time is shown.
		if(task.getRemindtime()==null ||"".equals(task.getRemindtime())){
			isClockOn = false;
			btnClockClock.setSelected(true);
			tvClockClockValue.setText("");
		}else{
			tvClockClockValue.setText(task.getRemindtime());
		}
		// timetype chooses the style text: 1 shows the exetime within the day, 2 is weekly, 4
		// monthly and 5 every other day. A timetype 2 whose exetime covers all 7 days is shown as
		// every day.
		if(task.getTimetype() == 1){
			tvClockStyleValue.setText(getString(R.string.style_clock_the_day, task.getExetime()));
		} else if(task.getTimetype() == 2){
			if (task.getTaskLife() == 0) {
				tvClockLimitValue.setText(getString(R.string.limit_colck_day));
			} else if (task.getTaskLife() == 1) {
				tvClockLimitValue.setText(getString(R.string.limit_colck_week));
			}
			if(DateUtils.getCirlceLength(task.getExetime()) == 7) {
				tvClockStyleValue.setText(getString(R.string.style_clock_every_day));
			}else{
				tvClockStyleValue.setText(getString(R.string.style_clock_week, DateUtils.getCirlceDays(task.getExetime())));
			}
		}else  if(task.getTimetype()==4){
			tvClockStyleValue.setText(getString(R.string.style_clock_month, task.getExetime()));
		}else  if(task.getTimetype()==5){
			tvClockStyleValue.setText(getString(R.string.style_clock_other_day, task.getExetime()));
		}
		if (!TextUtils.isEmpty(task.getExesugge())) {
			tvClockSuggesValue.setText(task.getExesugge());
		}
	}
	 
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through the same confirm dialog as the title bar's left button,
		// instead of closing at once.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	void back() {
		// 退出提醒
		HaloToast.showExitDialog(mContext, getString(R.string.quit_modify), getString(R.string.quit_modify_clock_content), getString(R.string.str_cancel),
				getString(R.string.str_ok), new DialogOKInterface() {
					// This callback only closes the dialog and keeps the user on the screen;
					// leaving happens only through onDialogCancelListener.
					@Override
					public void onDialogListener(AlertDialog dialog) {
						// 关闭dialog
						dialog.dismiss();
					}

					@Override
					public void onDialogCancelListener(AlertDialog dialog) {
						// 关闭dialog
						dialog.dismiss();

						finish();
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_title_left:
			back();
			break;
		case R.id.btn_title_right:
			if(isChangeClolck){
				// The shown time is compared with the task's original remind time to tell an
				// unchanged alarm (1) from a changed one (2).
				String oldClockTime = tvClockClockValue.getText().toString();
				int state = isClockOn ? 3:2; // 3:表示闹钟开启 2:表示闹钟未开启
				if(isClockOn && oldClockTime.equals(task.getRemindtime())){
					clockState = 1;// 表示闹钟打开 且未修改时间
					this.clockTime = tvClockClockValue.getText().toString();
				}else if(isClockOn && !oldClockTime.equals(task.getRemindtime())){
					clockState = 2;	// 闹钟打开，且修改了闹钟时间
					this.clockTime = tvClockClockValue.getText().toString();
				}else{
					clockState = 0; // 闹钟关闭
				}
				// The shown text is what gets sent, so an alarm that is off sends an empty time
				// with state 2.
				ChangeClockLogic.getInstance().onChangeClock(tvClockClockValue.getText().toString(), task.getTaskid(), state);
				// The wait dialog stays up until OnChangeClockFail dismisses it or
				// OnChangeClockSuccess finishes the activity.
				HaloToast.showNewWaitDialog(mContext, false,getString(R.string.please_wait));
			}else{		
				// The direct-save path returns the edited task and its list position with result
				// code 2, with no server call.
				task.setRemindtime(tvClockClockValue.getText().toString());
				
				Intent intent = new Intent();
				intent.putExtra("data", task);
				intent.putExtra("position", position);
				setResult(2, intent);	
				
				finish();
			}
			break;
		case R.id.tv_measure_clock_value:
			changeClock();
			break;
		case R.id.rl_clock_time:
			// The picker opens only while the alarm is on, because changeClock parses the shown
			// HH:mm text, which is empty when the alarm is off.
			if(isClockOn){
				changeClock();
			}
			break;
		case R.id.btn_clock_clock:
			if(isClockOn){
				isClockOn = false;
				tvClockClockValue.setText("");
				btnClockClock.setSelected(true);
			}else{
				isClockOn = true;
				btnClockClock.setSelected(false);
				Calendar ca = Calendar.getInstance();
				int hour = ca.get(Calendar.HOUR_OF_DAY);
				int minute = ca.get(Calendar.MINUTE); 
				// Switching the alarm on starts it at the current time, zero-padded: 9:05 in the
				// morning shows "09:05".
				tvClockClockValue.setText(String.format("%02d", hour)+":"+String.format("%02d", minute));
			}
			break;
		}
	}
	
	private void changeClock(){
		hours = TimePicker.getHourArr();
		minutes = TimePicker.getMinuteArr();
		
		String clockTime = tvClockClockValue.getText().toString();
		// Splits the shown time on the colon: "07:30" gives mHour 7 and mMinute 30, which become
		// the wheels' start positions.
		String[] times = clockTime.split("\\:");
		mHour = Integer.parseInt(times[0]);
		mMinute = Integer.parseInt(times[1]);
		
		TimePicker picker = new TimePicker(mContext, hours, minutes,
				new TimePicker.OnTimePickListener() {
					@Override
					public void onDone(int hourOfDay, int minute) {
						// Maps the chosen wheel positions back through the same arrays to rebuild
						// the shown HH:mm text.
						tvClockClockValue.setText(hours[hourOfDay]
								+ ":" + minutes[minute]);
					}
					@Override
					public void onCancle() {

					}
				});
		picker.setTitle(getResources().getString(R.string.select_time));
		WheelView hour = picker.getWvHour();
		WheelView minute = picker.getWvMinute();
		hour.setLabel(getString(R.string.label_hour));
		minute.setLabel(getString(R.string.label_minute));
		// Both wheels show five rows and wrap around, so scrolling past the last hour or minute
		// returns to the first.
		hour.setVisibleItems(5);
		hour.setCyclic(true);
		minute.setVisibleItems(5);
		minute.setCyclic(true);
		hour.setCurrentItem(mHour);
		minute.setCurrentItem(mMinute);

		picker.show();
	}

	@Override
	public void OnChangeClockSuccess(int code, String msg) {
		String str = null;
		// clockState was set by the last save. 0 records the alert as off in APPCache, 1 records
		// it as on, and a changed time (2) asks AlarmClockLogic for the alarm details instead.
		if(clockState == 0){
			str = getString(R.string.clock_close);
			APPCache.getInstance().setIsAlertHealthTask(false);
		}else if(clockState == 1){
			str = getString(R.string.clock_open);
			APPCache.getInstance().setIsAlertHealthTask(true);
		}else {
			str = getString(R.string.clock_change_time, this.clockTime);
			AlarmClockLogic.getInstance().onAlarmClockDetail(this);
		}
		Toast.makeText(mContext, str,Toast.LENGTH_SHORT).show();	
		
		Intent intent = new Intent();
		// HealthTaskFragment reacts only when isChangedFlag is true, and then copies clockTime
		// into the tapped row.
		intent.putExtra("isChangedFlag", true);
		intent.putExtra("clockTime", this.clockTime);
		setResult(2, intent);	
		finish();
	}

	@Override
	public void OnChangeClockFail(int code, String msg) {
		// On failure the wait dialog closes and the screen stays open, so the user can try saving
		// again.
		HaloToast.dismissWaitDialog();
		Toast.makeText(mContext, msg+"fail",Toast.LENGTH_SHORT).show();
	}
	/**
	 * Reset by every save in changeClock mode before the request is sent; the initial value of 1
	 * applies only if a callback arrives before any save.
	 */
	int clockState = 1;
	
	@Override
	protected String getBaiduCountPageName() {
		// A fixed label for this page, handed to the base activity.
		return "修改任务闹钟页面";
	}
	@Override
	protected boolean showForegroundAd() {
		return true;
	}
}
