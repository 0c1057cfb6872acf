/*
 * Builds a full-screen popup with two wheels for hour and minute labels plus an on/off toggle, and
 * reports the chosen wheel positions and toggle state to a listener. The constructor inflates the
 * views at once, so setTitle, setClockOn and the wheel getters work before show(). show() dims the
 * host window to half alpha and opens the popup at the bottom. dismiss() restores full alpha and
 * drops the popup reference, so the next show() builds a new one. The context must be an Activity,
 * because show() and dismiss() cast it to reach its window.
 */
package com.vellator.lovehealth.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.view.common.WheelView;
import com.vellator.lovehealth.R;

import java.util.Calendar;

/**
 * 带开关的时间选择器
 *@file_name:TimePickerWithSwitch.java
 */
public class TimePickerWithSwitch implements View.OnClickListener{

	/**
	 * Labels shown by the two wheels; onDone reports indexes into these arrays, not the label
	 * text.
	 */
	private String[] hours;
	private String[] minutes;
	private Context mContext;
	private PopupWindow mPopupWindow;
	private LinearLayout layout;
	private WheelView wvHour, wvMinute;
	private Button cancelBtn, doneBtn,btnSwitch;
	private TextView titleTV;
	
	private boolean isDelete = false;
	/**
	 * True means on; btnSwitch is drawn selected when the switch is off, so the selected state is
	 * always the inverse of this flag.
	 */
	private boolean isSwitchOn = true;

	private OnTimePickSwitchListener mOnPickListener;

	/**
	 * @param isDelete 取消按钮是否显示为红色的删除按钮
	 */
	public TimePickerWithSwitch(Context mContext, String[] hours, String[] minutes,
            OnTimePickSwitchListener l,boolean isDelete) {
		this.mContext = mContext;
		this.hours = hours;
		this.minutes = minutes;
		this.mOnPickListener = l;
		// Every new picker starts switched on; callers restore a saved state with setClockOn.
		this.isSwitchOn = true;
		this.isDelete = isDelete;;
		// Must run last, because it reads hours, minutes and isDelete set above.
		initPopupWindow();
	}

	/**
	 * 获取一天中的小时
	 * 
	 * @return 00-23
	 */
	public static String[] getHourArr() {
		// Each entry is the index zero-padded to two digits, e.g. 7 gives "07", so index and label
		// always match.
		String[] times = new String[24];
		for (int i = 0; i < 24; i++) {
			times[i] = String.format("%02d", i);
		}
		return times;
	}

	public static String[] getMinuteArr() {
		String[] times = new String[60];
		for (int i = 0; i < 60; i++) {
			times[i] = String.format("%02d", i);
		}
		return times;
	}

	private void initPopupWindow() {
		LayoutInflater layoutInflater = LayoutInflater.from(mContext);
		layout = (LinearLayout) layoutInflater.inflate(R.layout.timepicker_with_switch, null);
		doneBtn = (Button) layout.findViewById(R.id.numberpicker_done);
		cancelBtn = (Button) layout.findViewById(R.id.numberpicker_cancle);

		titleTV = (TextView)layout.findViewById(R.id.numberpicker_title);
		
		wvHour = (WheelView)layout.findViewById(R.id.wheelview_hour);
		wvMinute = (WheelView)layout.findViewById(R.id.wheelview_minute);
	    
		// Each wheel gets its own adapter, so wheel position i shows array element i.
		PickerWheelAdapter hourPickerWheelAdapter = new PickerWheelAdapter(hours);
		PickerWheelAdapter minPickerWheelAdapter = new PickerWheelAdapter(minutes);
		wvHour.setAdapter(hourPickerWheelAdapter);
		wvMinute.setAdapter(minPickerWheelAdapter);
		
		
		// Only the button's text and colour change; either way a press goes through onClick to
		// onCancle.
		if (isDelete) {
		    cancelBtn.setText(mContext.getString(R.string.delete));
		    cancelBtn.setTextColor(Color.parseColor("#e52e2e"));
		} else {
		    cancelBtn.setText(mContext.getString(R.string.str_cancel));
		    cancelBtn.setTextColor(Color.parseColor("#75ac47"));
		}
		
		btnSwitch = (Button)layout.findViewById(R.id.btn_clock);
				
		btnSwitch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Each press flips the flag and sets the opposite selected state, keeping the
				// inverse relation.
				if (isSwitchOn) {
					isSwitchOn = false;
					btnSwitch.setSelected(true);
				} else {
					isSwitchOn = true;
					Calendar ca = Calendar.getInstance();
					
					btnSwitch.setSelected(false);
				}
			}
		});
		
		// MATCH_PARENT in both directions makes the root layout cover the screen, so its click
		// handler acts as an outside-tap dismiss.
		mPopupWindow = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		setListener();
		// 设置PopupWindow的弹出和消失效果
		mPopupWindow.setAnimationStyle(R.style.picker_anim_style);
	}
	
	public WheelView getWvMinute() {
        return wvMinute;
    }

    public WheelView getWvHour() {
        return wvHour;
    }
    
    public void setTitle(String title) {
        titleTV.setText(title);
    }
    
    /**
     * Sets the flag and btnSwitch's selected look to match it.
     */
    public void setClockOn(boolean isOn) {
        this.isSwitchOn = isOn;
        btnSwitch.setSelected(!isOn);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.numberpicker_cancle: // 取消
			mOnPickListener.onCancle();
			break;
		case R.id.numberpicker_done: // 完成
			mOnPickListener.onDone(wvHour.getCurrentItem(),wvMinute.getCurrentItem(),isSwitchOn);
			break;
		default:
			break;
		}
		dismiss();
	}

	private void setListener() {
		cancelBtn.setOnClickListener(this);
		doneBtn.setOnClickListener(this);
		// A tap on the layout background closes the popup without calling the listener.
		layout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				if (mPopupWindow != null) {
					dismiss();
				}
			}
		});

	}

	public void show() {
		// Alpha 0.5 dims the Activity window behind the popup; dismiss() sets it back to 1.0.
		WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
		lp.alpha = 0.5f;
		((Activity) mContext).getWindow().setAttributes(lp);

		layout.setFocusableInTouchMode(true);
		// The key listener returns true for every key, so all keys are consumed while the popup
		// has focus and only Back closes it.
		layout.setOnKeyListener(new View.OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				CLog.e("setOnKeyListener", "setOnKeyListener");
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (mPopupWindow != null) {
						dismiss();
					}
				}
				return true;
			}
		});
		layout.setFocusable(true);
		// After dismiss() has nulled the popup, it is rebuilt here with the same settings as in
		// initPopupWindow; the button listeners stay on the views.
		if (mPopupWindow == null) {
			mPopupWindow = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
			mPopupWindow.setOutsideTouchable(true);
			mPopupWindow.setFocusable(true);
			mPopupWindow.setAnimationStyle(R.style.picker_anim_style);
		}
		mPopupWindow.update();
		mPopupWindow.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
		// Runs when the popup closes by any route, so the window alpha is restored through
		// dismiss().
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			public void onDismiss() {
				dismiss();
			}
		});
	}

	public void dismiss() {
		WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
		lp.alpha = 1.0f;
		((Activity) mContext).getWindow().setAttributes(lp);
		mPopupWindow.dismiss();
		// Nulling the reference makes the next show() build a new popup and makes the null checks
		// in the layout and key handlers skip further dismiss calls.
		mPopupWindow = null;
	}
	

	/**
	 * Read-only adapter over a label array.
	 */
	private class PickerWheelAdapter implements WheelView.WheelAdapter {

		public static final int DEFAULT_LENGTH = -1;

		private String[] texts;

		public PickerWheelAdapter(String[] array) {
			this.texts = array;
		}

		@Override
		public String getItem(int index) {
			// An index outside the array gives null instead of throwing.
			if (index >= 0 && index < texts.length) {
				return texts[index].toString();
			}
			return null;
		}

		@Override
		public int getItemsCount() {
			return texts.length;
		}

		@Override
		public int getMaximumLength() {
			return DEFAULT_LENGTH;
		}
	}
	
	
	 /**
	  * onCancle is called by the cancel or delete button, onDone by the done button; the popup is
	  * dismissed after either.
	  */
	 public interface OnTimePickSwitchListener {
	        void onCancle();

	        /**
	         * @param hours 选中的小时位置
	         * @param minutes 选中的分钟位置
	         * @param isSwitch 开关是开还是关
	         */
	        void onDone(int hours,int minutes, boolean isSwitch);
	    }

	
}
