package com.sydevex.baseframework.view.common;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bottom popup for a decimal value on two wheels: the whole part on the left and the digits after
 * the point on the right, each from 0 to 99. Position and value are the same on both wheels, so
 * the start values are also the start positions. Done reports both as texts, e.g. "5" and "7".
 */
public class TwoValuePicker extends BottomPopup {

    public interface OnDatePickListener {
        void onDone(String valueLeft, String valueRight);

        void onCancel();
    }

    private static final int VALUE_COUNT = 100;

    private final String[] values;
    private final WheelView wvLeft;
    private final WheelView wvRight;
    private final OnDatePickListener mOnPickListener;

    public TwoValuePicker(Context context, String title, int leftValue, int rightValue,
                          OnDatePickListener listener) {
        super(context);
        this.mOnPickListener = listener;
        TextView titleTV = addTitleBar(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onCancelled();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnPickListener != null) {
                    mOnPickListener.onDone(values[wvLeft.getCurrentItem()], values[wvRight.getCurrentItem()]);
                }
            }
        });
        titleTV.setText(title);
        values = new String[VALUE_COUNT];
        for (int i = 0; i < VALUE_COUNT; i++) {
            values[i] = String.valueOf(i);
        }
        LinearLayout row = addWheelRow();
        wvLeft = createWheelView(context);
        wvRight = createWheelView(context);
        addWheel(row, wvLeft);
        addWheel(row, wvRight);
        wvLeft.setAdapter(new TextAdapter(values));
        wvRight.setAdapter(new TextAdapter(values));
        wvLeft.setLabel(".");
        wvLeft.setCurrentItem(leftValue);
        wvRight.setCurrentItem(rightValue);
    }

    @Override
    protected void onCancelled() {
        if (mOnPickListener != null) {
            mOnPickListener.onCancel();
        }
    }

    /**
     * The left wheel, the whole part.
     */
    public WheelView getWvYear() {
        return wvLeft;
    }

    /**
     * The right wheel, the digits after the point.
     */
    public WheelView getWvMonth() {
        return wvRight;
    }
}
