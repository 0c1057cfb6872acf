package com.sydevex.baseframework.view.common;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bottom popup for the repeat days of the ECG reminder: one checkable row per weekday, Monday
 * ("1") to Sunday ("7"). Done reports the checked days as numbers joined by "|", e.g. "1|3|5",
 * with a text for them: "周一,周三,周五", "每天" for all seven, "不重复" for none. Cancel keeps
 * the days of the last done.
 */
public class EcgNotifyWeekPopupWindow extends BottomPopup {

    public interface WeekSelectListener {
        void onWeekSelect(String weekNum, String weekText);
    }

    private static final String[] DAY_NAMES = {"周一", "周二", "周三", "周四", "周五", "周六", "周天"};

    private final CheckBox[] dayBoxes = new CheckBox[DAY_NAMES.length];
    private final boolean[] chosen = new boolean[DAY_NAMES.length];
    private final WeekSelectListener mListener;

    /**
     * @param week the days chosen so far, e.g. "1|3|5"; null or empty for none
     */
    public EcgNotifyWeekPopupWindow(Context context, String week, WeekSelectListener listener) {
        super(context);
        this.mListener = listener;
        if (!TextUtils.isEmpty(week)) {
            for (String day : week.split("\\|")) {
                try {
                    int index = Integer.parseInt(day.trim()) - 1;
                    if (index >= 0 && index < chosen.length) {
                        chosen[index] = true;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        TextView title = addTitleBar(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onCancelled();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                done();
            }
        });
        title.setText("重复");
        for (int i = 0; i < DAY_NAMES.length; i++) {
            final CheckBox box = new CheckBox(context);
            box.setText(DAY_NAMES[i]);
            box.setTextColor(Color.parseColor("#333333"));
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            box.setGravity(Gravity.CENTER_VERTICAL);
            box.setPadding(dp(8), 0, dp(8), 0);
            dayBoxes[i] = box;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
            lp.leftMargin = dp(16);
            panel.addView(box, lp);
        }
    }

    @Override
    public void show() {
        for (int i = 0; i < dayBoxes.length; i++) {
            dayBoxes[i].setChecked(chosen[i]);
        }
        super.show();
    }

    @Override
    protected void onCancelled() {
        // The boxes are set again from the last done when the popup next shows.
    }

    private void done() {
        StringBuilder numbers = new StringBuilder();
        StringBuilder names = new StringBuilder();
        int count = 0;
        for (int i = 0; i < dayBoxes.length; i++) {
            chosen[i] = dayBoxes[i].isChecked();
            if (chosen[i]) {
                if (count > 0) {
                    numbers.append("|");
                    names.append(",");
                }
                numbers.append(i + 1);
                names.append(DAY_NAMES[i]);
                count++;
            }
        }
        String text;
        if (count == DAY_NAMES.length) {
            text = "每天";
        } else if (count == 0) {
            text = "不重复";
        } else {
            text = names.toString();
        }
        if (mListener != null) {
            mListener.onWeekSelect(numbers.toString(), text);
        }
    }
}
