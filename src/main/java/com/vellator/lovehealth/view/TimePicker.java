/*
 * Shows an hour wheel and a minute wheel in a full-screen popup anchored to the bottom of an
 * Activity, built from the timepicker_with_switch layout with its btn_clock hidden. The
 * constructor builds everything once through initPopupWindow, and show and dismiss can then be
 * called repeatedly on the same instance. show dims the host window to half opacity and dismiss
 * restores it; the dismiss listener sends closes started by the PopupWindow itself back through
 * dismiss, so the dimming is undone then too. Done and Cancel report to the OnTimePickListener
 * before closing, while a tap on the backdrop or the back key closes without any callback.
 */
package com.vellator.lovehealth.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sydevex.baseframework.view.common.WheelView;
import com.vellator.lovehealth.R;

/**
 * Hour and minute picker shown as a bottom popup (TimePickerWithSwitch without the on/off switch).
 * onDone gets the wheel positions, i.e. indexes into the hours and minutes arrays.
 */
public class TimePicker implements View.OnClickListener {

    /**
     * The label arrays shown by the two wheels; the positions passed to onDone index into these,
     * so callers map them back with the same arrays.
     */
    private String[] hours;
    private String[] minutes;
    private Context mContext;
    private PopupWindow mPopupWindow;
    private LinearLayout layout;
    private WheelView wvHour, wvMinute;
    private Button cancelBtn, doneBtn;
    private TextView titleTV;

    private OnTimePickListener mOnPickListener;

    /**
     * The Context must be an Activity, because show and dismiss cast it to reach its window; the
     * listener must be non-null, because onClick calls it without a check.
     */
    public TimePicker(Context mContext, String[] hours, String[] minutes, OnTimePickListener l) {
        this.mContext = mContext;
        this.hours = hours;
        this.minutes = minutes;
        this.mOnPickListener = l;
        initPopupWindow();
    }

    /**
     * @return "00" to "23"
     */
    public static String[] getHourArr() {
        // Each value is zero-padded to two digits, so 7 becomes "07", and the wheel position
        // equals the hour value.
        String[] times = new String[24];
        for (int i = 0; i < 24; i++) {
            times[i] = String.format("%02d", i);
        }
        return times;
    }

    /**
     * @return "00" to "59"
     */
    public static String[] getMinuteArr() {
        // Same padding as the hours, so position 5 is "05" and position 59 is "59".
        String[] times = new String[60];
        for (int i = 0; i < 60; i++) {
            times[i] = String.format("%02d", i);
        }
        return times;
    }

    private void initPopupWindow() {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // Reuses the switch picker's layout; the clock toggle it contains is hidden below, so only
        // the title, the two wheels and the buttons remain.
        layout = (LinearLayout) layoutInflater.inflate(R.layout.timepicker_with_switch, null);
        doneBtn = (Button) layout.findViewById(R.id.numberpicker_done);
        cancelBtn = (Button) layout.findViewById(R.id.numberpicker_cancle);
        titleTV = (TextView) layout.findViewById(R.id.numberpicker_title);
        layout.findViewById(R.id.btn_clock).setVisibility(View.GONE);

        wvHour = (WheelView) layout.findViewById(R.id.wheelview_hour);
        wvMinute = (WheelView) layout.findViewById(R.id.wheelview_minute);
        wvHour.setAdapter(new PickerWheelAdapter(hours));
        wvMinute.setAdapter(new PickerWheelAdapter(minutes));
        cancelBtn.setText(mContext.getString(R.string.str_cancel));

        // The popup fills the screen so its backdrop can catch taps, and focusable true lets it
        // receive the back key.
        mPopupWindow = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        cancelBtn.setOnClickListener(this);
        doneBtn.setOnClickListener(this);
        // A tap that no child view handles reaches the root layout and closes the popup without
        // notifying the listener.
        layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (mPopupWindow != null) {
                    dismiss();
                }
            }
        });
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

    @Override
    public void onClick(View v) {
        // Both buttons close the popup after their callback; onDone receives wheel positions, so
        // with the default hour array a selected "08" arrives as 8.
        int id = v.getId();
        if (id == R.id.numberpicker_cancle) {
            mOnPickListener.onCancle();
        } else if (id == R.id.numberpicker_done) {
            mOnPickListener.onDone(wvHour.getCurrentItem(), wvMinute.getCurrentItem());
        }
        dismiss();
    }

    public void show() {
        // Half opacity on the Activity window dims everything behind the popup until dismiss sets
        // it back to 1.0.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = 0.5f;
        ((Activity) mContext).getWindow().setAttributes(lp);
        layout.setFocusableInTouchMode(true);
        // Consumes every key while the popup content has focus; only back acts, and it closes the
        // popup without a callback.
        layout.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && mPopupWindow != null) {
                    dismiss();
                }
                return true;
            }
        });
        layout.setFocusable(true);
        mPopupWindow.update();
        mPopupWindow.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
        // Registered so that closes started by the PopupWindow itself, such as an outside touch,
        // also restore the window alpha; dismiss checks isShowing, so calling it from here does
        // not dismiss a second time.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                if (mPopupWindow != null) {
                    dismiss();
                }
            }
        });
    }

    public void dismiss() {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = 1.0f;
        ((Activity) mContext).getWindow().setAttributes(lp);
        // The guard lets dismiss run when the popup is already closed, which is the case when it
        // is called from the dismiss listener.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Adapts a plain String array to the framework wheel; getItem yields null for positions
     * outside the array instead of throwing.
     */
    private class PickerWheelAdapter implements WheelView.WheelAdapter {

        private String[] texts;

        PickerWheelAdapter(String[] array) {
            this.texts = array;
        }

        @Override
        public String getItem(int index) {
            if (index >= 0 && index < texts.length) {
                return texts[index];
            }
            return null;
        }

        @Override
        public int getItemsCount() {
            return texts.length;
        }

        @Override
        public int getMaximumLength() {
            // Returns -1 rather than the length of the longest label.
            return -1;
        }
    }

    public interface OnTimePickListener {
        void onCancle();

        /**
         * @param hourOfDay selected hour position
         * @param minute selected minute position
         */
        void onDone(int hourOfDay, int minute);
    }
}
