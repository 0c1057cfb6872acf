/*
 * Edits an existing measurement task, where only the reminder time can change: the user can switch
 * the reminder off or on and pick an hour and minute, while the project, schedule type and dates
 * are shown greyed out. onCreate reads the task and its flags from the Intent extras, registers
 * with ChangeClockLogic as an observer, and builds the view. On save, if the "changeClock" extra
 * was true the new reminder goes to ChangeClockLogic and the screen waits for OnChangeClockSuccess
 * or OnChangeClockFail; otherwise the edited task goes back to the caller with result code 2. Both
 * the title back button and the back key ask for confirmation before closing.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevex.baseframework.entity.UserTaskEntity;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.WheelView;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.controller.ChangeClockLogic;
import com.vellator.lovehealth.main.observer.ChangeClockObserver;
import com.vellator.lovehealth.view.TimePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ModifyMeasureActivity extends BaseForegroundAdActivity implements View.OnClickListener,
		ChangeClockObserver {
	private static final String TAG = ModifyMeasureActivity.class
			.getSimpleName();

	private Context mContext;
	private TextView btnTitleRight;
	private TextView tvTitleLeft;
	private TextView tvTitleCenter;

	private TextView tvProject;
	private TextView tvClock;
	private TextView tvStyle;
	private TextView tvDay;
	private Button btnClock;
    private Button btnMon, btnTues, btnWed, btnThur, btnFri, btnSat, btnSun;
	private LinearLayout llDay;// 星期
	private RelativeLayout llTheDay;// 具体某天
	private List<Button> buttons;// 星期按钮

	/**
	 * Deserialized from the "data" extra; initialization calls methods on it directly, so the
	 * caller must always supply it.
	 */
	private UserTaskEntity task;
	/**
	 * Sent back unchanged in every result that carries the task, so the caller can find its entry;
	 * it is 2 when the extra is absent.
	 */
	private int position;

	/**
	 * Mirrors whether tvClock holds a time: when false, tvClock is empty and btnClock is in the
	 * selected state.
	 */
	private boolean isClockOn = true;
	/**
	 * Set from the "changeClock" extra; it decides whether saving goes through ChangeClockLogic or
	 * simply returns the task as the result.
	 */
	private boolean isChangeClolck = false;

	// 时间滚动
	private String[] hours;
	private String[] minutes;
	private int mHour;
	private int mMinute;
	/**
	 * Filled on save only while the reminder is on, and read by the success toast when the time
	 * was changed.
	 */
	private String clockTime;
	/**
	 * Optional; when empty, a one-day task shows only its execution date, with no day interval.
	 */
	private String startTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_measure);
		mContext = this;
        Intent intent = getIntent();
        task = (UserTaskEntity) intent.getSerializableExtra("data");
        position = intent.getIntExtra("position", 2);
        isChangeClolck = intent.getBooleanExtra("changeClock", false);
        startTime = intent.getStringExtra("startTime");
        // Registered before the view is built; onDestroy removes it again, so the two calls must
        // stay paired.
        ChangeClockLogic.getInstance().addObserver(this);

        initialization();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ChangeClockLogic.getInstance().removeObserver(this);
    }

    public void initialization() {
        tvProject = (TextView) findViewById(R.id.tv_measure_project_value);
        tvClock = (TextView) findViewById(R.id.tv_measure_clock_value);
        btnClock = (Button) findViewById(R.id.btn_measure_clock);
        tvStyle = (TextView) findViewById(R.id.tv_measure_style_value);
        llDay = (LinearLayout) findViewById(R.id.ll_measure_day);
        llTheDay = (RelativeLayout) findViewById(R.id.ll_measure_the_day);
        tvDay = (TextView) findViewById(R.id.tv_measure_the_day_value);
        tvTitleCenter = (TextView) findViewById(R.id.text_title_center);
        tvTitleLeft = (TextView) findViewById(R.id.btn_title_left);
        btnTitleRight = (TextView) findViewById(R.id.btn_title_right);
        btnTitleRight.setBackgroundResource(R.drawable.save_normal);
        llTheDay.setOnClickListener(this);
        btnClock.setOnClickListener(this);
        tvTitleLeft.setOnClickListener(this);
        btnTitleRight.setOnClickListener(this);
        tvClock.setOnClickListener(this);
        tvTitleCenter.setText(getResources().getString(
                R.string.title_measure_modify));
        tvProject.setText(task.getTaskname());
        // A null or empty remindtime means the reminder is off, shown by the selected state of
        // btnClock and an empty time.
        if (task.getRemindtime() != null && !task.getRemindtime().equals("")) {
            tvClock.setText(task.getRemindtime());
        } else {
            isClockOn = false;
            btnClock.setSelected(true);
            tvClock.setText("");
        }
        // timetype 1 shows a single date row, 2 shows the weekday buttons, and any other value
        // hides both schedule rows.
        if (task.getTimetype() == 1) {//某天
            llDay.setVisibility(View.GONE);
            llTheDay.setOnClickListener(this);
            tvStyle.setText(getString(R.string.hint_the_day_style));
            // With a start time, the text fills task_execute_date2 with the day count from
            // DateUtils.intervalBetween2Date and the execution date.
            String result = (TextUtils.isEmpty(startTime)) ?
                    task.getExetime() :
                    getString(R.string.task_execute_date2,
                            DateUtils.intervalBetween2Date(startTime, task.getExetime()),
                            task.getExetime());
            tvDay.setText(result);
        } else if (task.getTimetype() == 2) {//周
            llTheDay.setVisibility(View.GONE);
            btnMon = (Button) findViewById(R.id.btn_mon);
            btnTues = (Button) findViewById(R.id.btn_tues);
            btnWed = (Button) findViewById(R.id.btn_wed);
            btnThur = (Button) findViewById(R.id.btn_thur);
            btnFri = (Button) findViewById(R.id.btn_fri);
            btnSat = (Button) findViewById(R.id.btn_sat);
            btnSun = (Button) findViewById(R.id.btn_sun);
            buttons = new ArrayList<Button>();
            buttons.add(btnMon);
            buttons.add(btnTues);
            buttons.add(btnWed);
            buttons.add(btnThur);
            buttons.add(btnFri);
            buttons.add(btnSat);
            buttons.add(btnSun);
            tvStyle.setText(getString(R.string.hint_day_style));
            // For weekly tasks, exetime holds "|"-separated 1-based weekday numbers that follow
            // the button order; for example "1|3|7" selects Mon, Wed and Sun. Each part must be a
            // number from 1 to 7, or the parse or the list lookup throws.
            String[] weeks = task.getExetime().split("\\|");
            for (int i = 0; i < buttons.size(); i++) {
                // All seven buttons get the selector background first, so the selected state set
                // below is visible.
                buttons.get(i).setBackgroundResource(
                        R.drawable.circle_selector_modify);
            }

            for (int i = 0; i < weeks.length; i++) {
                buttons.get(Integer.parseInt(weeks[i]) - 1).setSelected(true);
            }
        } else {//天
            llDay.setVisibility(View.GONE);
            tvStyle.setText(getString(R.string.hint_week_style));
            llTheDay.setVisibility(View.GONE);
            if (task.getExesugge() != null && !task.getExesugge().equals("")) {
            }
        }
        // These rows use the plan_modify_unchangeable colour because this screen does not let the
        // user edit them.
        tvDay.setTextColor(mContext.getResources().getColor(
                R.color.plan_modify_unchangeable));
        tvStyle.setTextColor(mContext.getResources().getColor(
                R.color.plan_modify_unchangeable));
        tvProject.setTextColor(mContext.getResources().getColor(
                R.color.plan_modify_unchangeable));
    }
	
	
	/**
	 * 是否有修改闹钟
	 */
	int clockState = 1;// 0:关闭，1：开启，2：修改

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_left:
			back();
			break;
		case R.id.btn_title_right:// 提交保存
			if (isChangeClolck) {
				String clockText = tvClock.getText().toString();
				// clockType tells ChangeClockLogic the new reminder state: 3 means on and 2 means
				// off.
				int clockType = 3;
				if (isClockOn) {
					clockType = 3;// 开启闹钟
				} else {
					clockType = 2;// 关闭闹钟
				}
				// clockState is picked by comparing the displayed time with the task's original
				// one. The same time gives 1 and a different time gives 2; for example "08:00"
				// changed to "08:30" gives 2, and the success toast then shows "08:30". A reminder
				// that is off gives 0.
				if (isClockOn && clockText.equals(task.getRemindtime())) {
					// 闹钟没有改
					clockState = 1;
					clockTime = tvClock.getText().toString();
				} else if (isClockOn && !clockText.equals(task.getRemindtime())) {
					// 闹钟时间有改
					clockState = 2;
					clockTime = tvClock.getText().toString();
				} else {
					clockState = 0;
				}
				// Sends the displayed text, which is empty when the reminder is off; the reply
				// arrives through OnChangeClockSuccess or OnChangeClockFail.
				ChangeClockLogic.getInstance().onChangeClock(tvClock.getText().toString(), task.getTaskid(), clockType);
				HaloToast.showNewWaitDialog(mContext, false,
						getString(R.string.please_wait));
			} else {
				// Stores the displayed time in the task, an empty string when the reminder is off,
				// and returns the task and its position with result code 2.
				task.setRemindtime(tvClock.getText().toString());
				Intent intent = new Intent();
				intent.putExtra("data", task);
				intent.putExtra("position", position);
				setResult(2, intent);
				finish();
			}
			break;

		case R.id.rl_measure_clock:
			if (isClockOn) {
				changeClock();
			}
			break;
		case R.id.tv_measure_clock_value:
			// 闹钟关闭时没有可解析的时间
			if (isClockOn) {
				changeClock();
			}
			break;
		// Turning the reminder off clears the time. Turning it on fills in the current time as
		// zero-padded HH:mm, so 9:05 becomes "09:05" and changeClock can parse it.
		case R.id.btn_measure_clock:
			if (isClockOn) {
				isClockOn = false;
				tvClock.setText("");
				btnClock.setSelected(true);
			} else {
				isClockOn = true;
				btnClock.setSelected(false);
				Calendar calendar = Calendar.getInstance();
				int hour = calendar.get(Calendar.HOUR_OF_DAY);
				int minute = calendar.get(Calendar.MINUTE);
				tvClock.setText(String.format("%02d", hour) + ":"
						+ String.format("%02d", minute));
			}
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the back key sends it through the same confirmation dialog as the title
		// button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Only onDialogCancelListener deletes: it returns the task and position with result code 3,
	 * while onDialogListener just closes the dialog.
	 */
	void delete() {
		HaloToast.showExitDialog(mContext, getString(R.string.task_delete),
				getString(R.string.quit_delete_task),
				getString(R.string.str_cancel), getString(R.string.str_ok),
				new DialogOKInterface() {
					@Override
					public void onDialogListener(AlertDialog dialog) {
						dialog.dismiss();
					}

					@Override
					public void onDialogCancelListener(AlertDialog dialog) {
						dialog.dismiss();
						Intent intent = new Intent();
						intent.putExtra("data", task);
						intent.putExtra("position", position);
						setResult(3, intent);
						finish();
					}
				});
	}

	/**
	 * onDialogCancelListener finishes without setting a result, so any change on this screen is
	 * dropped; onDialogListener keeps the user here.
	 */
	void back() {
		HaloToast.showExitDialog(mContext, getString(R.string.quit_modify),
				getString(R.string.quit_modify_content),
				getString(R.string.str_cancel), getString(R.string.str_ok),
				new DialogOKInterface() {
					@Override
					public void onDialogListener(AlertDialog dialog) {
						dialog.dismiss();
					}

					@Override
					public void onDialogCancelListener(AlertDialog dialog) {
						dialog.dismiss();
						finish();
					}
				});
	}

	/**
	 * 闹钟
	 */
	private void changeClock() {
		// Splits the displayed "HH:mm" into numbers that are then used directly as wheel indexes
		// by setCurrentItem; the text must hold a colon-separated time or parsing throws.
		hours = TimePicker.getHourArr();
		minutes = TimePicker.getMinuteArr();

		String[] time = tvClock.getText().toString().split("\\:");
		mHour = Integer.parseInt(time[0]);
		mMinute = Integer.parseInt(time[1]);
		TimePicker mPicker = new TimePicker(mContext, hours, minutes,
				new TimePicker.OnTimePickListener() {

					@Override
					public void onDone(int selectedHour, int selectedMin) {
						// The chosen indexes are mapped back through the same arrays, so the text
						// keeps the arrays' format.
						tvClock.setText(hours[selectedHour] + ":"
								+ minutes[selectedMin]);
					}

					@Override
					public void onCancle() {

					}
				});
		mPicker.setTitle(getResources().getString(R.string.select_time));
		WheelView wvHour = mPicker.getWvHour();
		WheelView wvMinute = mPicker.getWvMinute();
		wvHour.setLabel(getString(R.string.label_hour));
		wvMinute.setLabel(getString(R.string.label_minute));
		// Cyclic wheels wrap from the last entry back to the first while scrolling.
		wvHour.setVisibleItems(5);
		wvHour.setCyclic(true);
		wvMinute.setVisibleItems(5);
		wvMinute.setCyclic(true);
		wvHour.setCurrentItem(mHour);
		wvMinute.setCurrentItem(mMinute);
		mPicker.show();
	}
	
	@Override
	public void OnChangeClockSuccess(int retCode, String retMsg) {
		// The message depends on the clockState set at save time; after it, result code 2 is
		// returned with an empty Intent, carrying no task data, and the screen finishes.
		String lastStr = "";
		if (clockState == 0) {
			lastStr = getString(R.string.clock_close);
		}else if (clockState == 1) {
			lastStr = getString(R.string.clock_open);
		}else {
			lastStr = getString(R.string.clock_change_time, clockTime);
		}
		Toast.makeText(mContext, lastStr, Toast.LENGTH_SHORT).show();
		setResult(2, new Intent());
		finish();
	}

	@Override
	public void OnChangeClockFail(int retCode, String retMsg) {
		// On failure the wait dialog closes and the screen stays open, so the user can save again;
		// the toast shows the returned message with "fail" added.
		HaloToast.dismissWaitDialog();
		Toast.makeText(mContext, retMsg+"fail", Toast.LENGTH_SHORT).show();
	}

	@Override
	protected String getBaiduCountPageName() {
		return "增加测量任务";
	}

	@Override
	protected boolean showForegroundAd() {
		return true;
	}
}
