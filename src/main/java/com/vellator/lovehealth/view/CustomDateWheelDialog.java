/*
 * Shows a bottom-anchored picker with two non-cyclic wheels: one lists the available dates, and
 * the other lists the work times of whichever date is selected. newInstance puts the cancelable
 * flag, the listener and the date list straight into fields rather than into fragment arguments.
 * onCreateView therefore depends on those fields and hands the inflated view to init, which wires
 * the adapters and the buttons. Scrolling the day wheel reloads the time wheel from that day's
 * workTime list. Cancel calls onCancel and Done calls onCommit with both wheel positions; either
 * way the dialog is then dismissed.
 */
package com.vellator.lovehealth.view;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.sydevex.baseframework.entity.ConsultForPhoneApplyEntity;
import com.sydevex.baseframework.view.common.WheelView;
import com.vellator.lovehealth.R;

import java.util.ArrayList;

public class CustomDateWheelDialog extends DialogFragment implements View.OnClickListener {

    private WheelView mWvDay;
    private WheelView mWvTime;

    private Button mBtnCancel;
    private Button mBtnDone;

    private TextView mTvTitle;

    private OnDialogCancelListener mCancelListener;

    private TimeAdapter mTimeAdapter;
    private DayAdapter mDayAdapter;

    /**
     * Index i of the day wheel is element i of this list. Each element's workTime list feeds the
     * time wheel, and init reads element 0, so the list must hold at least one date.
     */
    private ArrayList<ConsultForPhoneApplyEntity.Data.OptionalDate> mOptionalDatel;

    public CustomDateWheelDialog() {

    }

    /**
     * The listener is called without a null check in onClick, so a null listener makes either
     * button throw.
     */
    public static CustomDateWheelDialog newInstance(boolean cancelable, ArrayList<ConsultForPhoneApplyEntity.Data.OptionalDate> optionalDatel,
                                                    OnDialogCancelListener listener) {

        CustomDateWheelDialog dialog = new CustomDateWheelDialog();
        dialog.setCancelable(cancelable);
        dialog.mCancelListener = listener;
        dialog.mOptionalDatel = optionalDatel;

        return dialog;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Recreated by the system (rotation, process restore) through the empty constructor: the
        // days and the listener are gone, so the picker is removed instead of shown.
        if (mOptionalDatel == null) {
            getFragmentManager().beginTransaction().remove(this).commit();
            return null;
        }
        // The title feature must be requested here, before the dialog window shows its content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setWindowAnimations(R.style.picker_anim_style);
        View view = inflater.inflate(R.layout.dialog_custom_date_wheel_layout, null);
        init(view);
        return view;
    }

    @Override
    public void onStart() {

        super.onStart();
        Window window = getDialog().getWindow();
        // A transparent background lets the inflated layout supply the dialog's whole visible
        // background.
        window.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The window is pinned to the bottom of the screen at full width, and its height follows
        // the content.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    private void init(View view) {

        mBtnDone = (Button) view.findViewById(R.id.numberpicker_done);
        mBtnCancel = (Button) view.findViewById(R.id.numberpicker_cancle);
        mTvTitle = (TextView) view.findViewById(R.id.numberpicker_title);
        mWvDay = (WheelView) view.findViewById(R.id.wheelview_day);
        mWvTime = (WheelView) view.findViewById(R.id.wheelview_time);

        mWvDay.setCyclic(false);
        mWvTime.setCyclic(false);

        // The listener reads the mTimeAdapter field when a scroll happens, so creating the adapter
        // further down is fine. Setting the adapter again makes the wheel pick up the new list and
        // its new item count.
        mWvDay.addChangingListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                //选择时间之前，先选择日期
                mTimeAdapter.setData(mOptionalDatel.get(newValue).workTime);
                mWvTime.setAdapter(mTimeAdapter);

            }
        });

        mTimeAdapter = new TimeAdapter();
        mDayAdapter = new DayAdapter();
        mBtnCancel.setOnClickListener(this);
        mBtnDone.setOnClickListener(this);

        // Adapters are attached first and their lists replaced afterwards. setData stores the
        // given list reference, so the wheels read the caller's lists. The time wheel starts with
        // the first date's work times, matching the day wheel's initial position.
        mWvDay.setAdapter(mDayAdapter);
        mWvTime.setAdapter(mTimeAdapter);

        mDayAdapter.setData(mOptionalDatel);
        mTimeAdapter.setData(mOptionalDatel.get(0).workTime);
    }


    public interface OnDialogCancelListener {
        void onCancel();

        /**
         * dateIndex indexes the date list passed to newInstance, and timeIndex indexes that date's
         * workTime list.
         */
        void onCommit(int dateIndex,int timeIndex);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.numberpicker_cancle:
                mCancelListener.onCancel();
                dismiss();
                break;
            case R.id.numberpicker_done:
                mCancelListener.onCommit(mWvDay.getCurrentItem(),mWvTime.getCurrentItem());
                dismiss();
                break;

            default:
                break;
        }

    }

    /**
     * An index outside the list falls back to the first entry, and an empty list throws on get(0).
     */
    private class TimeAdapter implements WheelView.WheelAdapter {

        ArrayList<String> mWorkTime = new ArrayList<>();

        public TimeAdapter() {

        }

        public void setData(ArrayList<String> workTime) {
            mWorkTime = workTime;
        }

        @Override
        public int getItemsCount() {
            return mWorkTime.size();
        }

        @Override
        public String getItem(int index) {
            if (index >= 0 && index < mWorkTime.size()) {
                return mWorkTime.get(index);
            }

            return mWorkTime.get(0);
        }

        @Override
        public int getMaximumLength() {
            return -1;
        }
    }

    /**
     * Each day row is labelled with the date's workDate string. Out-of-range indices fall back to
     * the first date.
     */
    private class DayAdapter implements WheelView.WheelAdapter {

        ArrayList<ConsultForPhoneApplyEntity.Data.OptionalDate> mWorkTime = new ArrayList<>();

        public DayAdapter() {

        }

        public void setData(ArrayList<ConsultForPhoneApplyEntity.Data.OptionalDate> workTime) {
            mWorkTime = workTime;
        }

        @Override
        public int getItemsCount() {
            return mWorkTime.size();
        }

        @Override
        public String getItem(int index) {
            if (index >= 0 && index < mWorkTime.size()) {
                return mWorkTime.get(index).workDate;
            }

            return mWorkTime.get(0).workDate;
        }

        @Override
        public int getMaximumLength() {
            return -1;
        }
    }

}
