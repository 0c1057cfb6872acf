/*
 * Builds a full-screen transparent root with a white panel at its bottom, holding a cancel/done
 * bar and three wheels. Each show wraps that root in a new PopupWindow. The constructor fills the
 * wheels from string arrays and sets their start positions. onClick serves the root and both
 * buttons: it closes the popup, then reports done with the selected texts, or cancel for any other
 * click. While the popup is shown an Activity's window is dimmed to half alpha, and the alpha is
 * restored on dismiss.
 */
package com.vellator.lovehealth.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sydevex.baseframework.view.common.WheelView;

/**
 * Bottom popup for a medicine dose: a whole-number wheel ("0" to "99"), a tenths wheel ("0" to
 * "9") and a unit wheel (the given units). Wheel positions equal the numbers shown, so the caller
 * can reopen the picker at a stored dose. Done reports the three texts, e.g. "1", "5", "片".
 */
public class MedicialPicker implements View.OnClickListener {

    public interface OnDosePickListener {
        void onCancle();

        void onDone(String integer, String decimal, String unit);
    }

    /**
     * The whole-number wheel gets MAX_INTEGER + 1 entries, "0" through "99".
     */
    private static final int MAX_INTEGER = 99;

    private final Context mContext;
    private final String[] integers;
    private final String[] decimals;
    private final String[] units;
    private final OnDosePickListener mOnPickListener;
    private final FrameLayout root;
    private final TextView cancelBtn, doneBtn;
    private final WheelView wvInteger, wvDecimal, wvUnit;
    private PopupWindow mPopupWindow;

    public MedicialPicker(Context context, String[] units, int integer, int decimal, int unit,
                          OnDosePickListener listener) {
        this.mContext = context;
        this.units = units;
        this.mOnPickListener = listener;
        // numbers(n) gives "0" to the string of n-1, so each wheel index equals the number it
        // shows.
        integers = numbers(MAX_INTEGER + 1);
        decimals = numbers(10);

        root = new FrameLayout(context);
        // The root covers the screen, so a tap above the panel reaches onClick and counts as
        // cancel.
        root.setOnClickListener(this);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        // A clickable panel consumes taps on itself, so they do not fall through to the root and
        // cancel.
        panel.setClickable(true);
        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(Color.parseColor("#F5F5F5"));
        cancelBtn = barButton("取消", "#999999");
        doneBtn = barButton("完成", "#75AC47");
        View space = new View(context);
        bar.addView(cancelBtn, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));
        // The zero-width weighted spacer pushes the done button to the right end of the bar.
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(doneBtn, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));
        panel.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout row = new LinearLayout(context);
        row.setPadding(dp(8), dp(8), dp(8), dp(8));
        wvInteger = new WheelView(context);
        wvDecimal = new WheelView(context);
        wvUnit = new WheelView(context);
        row.addView(wvInteger, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(wvDecimal, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(wvUnit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        panel.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        wvInteger.setAdapter(new TextAdapter(integers));
        wvDecimal.setAdapter(new TextAdapter(decimals));
        wvUnit.setAdapter(new TextAdapter(units));
        // Start positions are used as given, e.g. integer 1, decimal 5 and unit 0 select "1", "5"
        // and units[0].
        wvInteger.setCurrentItem(integer);
        wvDecimal.setCurrentItem(decimal);
        wvUnit.setCurrentItem(unit);
        cancelBtn.setOnClickListener(this);
        doneBtn.setOnClickListener(this);
    }

    private TextView barButton(String text, String color) {
        TextView button = new TextView(mContext);
        button.setText(text);
        button.setTextColor(Color.parseColor(color));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(16), 0, dp(16), 0);
        return button;
    }

    /**
     * Converts dp to pixels, dropping the fraction, e.g. 44 dp at density 1.5 is 66 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }

    private static String[] numbers(int count) {
        String[] texts = new String[count];
        for (int i = 0; i < count; i++) {
            texts[i] = String.valueOf(i);
        }
        return texts;
    }

    public WheelView getWvInteger() {
        return wvInteger;
    }

    public WheelView getWvDecimal() {
        return wvDecimal;
    }

    public WheelView getWvUnit() {
        return wvUnit;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first closes the popup and restores the window alpha before the listener
        // runs.
        dismiss();
        // Only the done button reports a pick. The cancel button and a tap on the dimmed area both
        // report cancel.
        if (v == doneBtn) {
            mOnPickListener.onDone(pick(integers, wvInteger), pick(decimals, wvDecimal), pick(units, wvUnit));
        } else {
            mOnPickListener.onCancle();
        }
    }

    private static String pick(String[] texts, WheelView wheel) {
        int index = wheel.getCurrentItem();
        // A null array or an out-of-range position yields "" instead of throwing.
        return texts != null && index >= 0 && index < texts.length ? texts[index] : "";
    }

    public void show() {
        // A second show while visible does nothing, so at most one popup and one dimming exist at
        // a time.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            return;
        }
        // Full-screen size lets the root's tap-to-cancel area cover the whole screen; each show
        // creates a new window around the same root.
        mPopupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
        setWindowAlpha(0.5f);
        // With an Activity context the popup is anchored to the activity's decor view and placed
        // at the bottom.
        View anchor = mContext instanceof Activity ? ((Activity) mContext).getWindow().getDecorView() : root;
        mPopupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Only an Activity context has a window to dim; for other contexts this does nothing.
     */
    private void setWindowAlpha(float alpha) {
        if (mContext instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
            lp.alpha = alpha;
            ((Activity) mContext).getWindow().setAttributes(lp);
        }
    }

    /**
     * Serves a string array to a wheel; a null array reads as zero items.
     */
    private static class TextAdapter implements WheelView.WheelAdapter {
        private final String[] texts;

        TextAdapter(String[] texts) {
            this.texts = texts;
        }

        @Override
        public int getItemsCount() {
            return texts == null ? 0 : texts.length;
        }

        @Override
        public String getItem(int index) {
            // Positions outside the array give null.
            return texts != null && index >= 0 && index < texts.length ? texts[index] : null;
        }

        @Override
        public int getMaximumLength() {
            return -1;
        }
    }
}
