/*
 * Lets the user pick one entry of a text array on a single wheel inside a bottom popup. Of the two
 * title bar handlers, the first closes the popup and reports a cancel, and the second closes it
 * and reports the wheel's current position; with a null listener both only close it.
 */
package com.sydevex.baseframework.view.common;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bottom popup with one wheel over the given texts. Done reports the chosen position in them.
 */
public class NumberPicker extends BottomPopup {

    public interface OnPickListener {
        void onDone(int index);

        void onCancle();
    }

    private final WheelView wheelView;
    private final TextView titleTV;
    private final OnPickListener mOnPickListener;

    public NumberPicker(Context context, String[] items, OnPickListener listener) {
        super(context);
        this.mOnPickListener = listener;
        titleTV = addTitleBar(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The cancel goes through the overridable onCancelled below, after the popup is
                // already dismissed.
                onCancelled();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnPickListener != null) {
                    // Done reports the position in items, not the text; the caller maps it back to
                    // its own array.
                    mOnPickListener.onDone(wheelView.getCurrentItem());
                }
            }
        });
        LinearLayout row = addWheelRow();
        wheelView = createWheelView(context);
        addWheel(row, wheelView);
        // The wheel starts at position 0, its default current item, unless the caller moves it
        // through getWheelView.
        wheelView.setAdapter(new TextAdapter(items));
    }

    @Override
    protected void onCancelled() {
        if (mOnPickListener != null) {
            mOnPickListener.onCancle();
        }
    }

    /**
     * Exposes the wheel so callers can set the start position, cyclic mode or label before showing
     * the popup.
     */
    public WheelView getWheelView() {
        return wheelView;
    }

    public void setTitle(String title) {
        titleTV.setText(title);
    }
}
