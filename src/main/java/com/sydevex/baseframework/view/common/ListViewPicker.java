/*
 * Builds a bottom action sheet inside the inherited panel: a hidden title, a ListView of the given
 * texts, a grey gap and a cancel row, added top to bottom in that order. Row taps go to the
 * listener set with setOnSelectListener. The cancel row dismisses the sheet until
 * setCancelListener replaces that action. Optional position and colour arrays recolour chosen
 * rows.
 */
package com.sydevex.baseframework.view.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Bottom action sheet: an optional title, one row per text and a cancel button below. The caller
 * handles the row taps and the cancel button, and closes the sheet with dismiss().
 */
public class ListViewPicker extends BottomPopup {

    private final TextView titleTV;
    private final ListView listView;
    private final TextView cancelBtn;

    public ListViewPicker(String[] items, Context context) {
        this(items, null, null, context);
    }

    /**
     * Row positions[i] is drawn in colors[i], e.g. a red "delete" row.
     */
    public ListViewPicker(String[] items, final int[] positions, final int[] colors, Context context) {
        super(context);
        titleTV = new TextView(context);
        titleTV.setGravity(Gravity.CENTER);
        titleTV.setTextColor(Color.parseColor("#999999"));
        titleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleTV.setPadding(dp(16), dp(12), dp(16), dp(12));
        // GONE until setTitleVisible(true), so a sheet without a title has no empty band at the
        // top.
        titleTV.setVisibility(View.GONE);
        panel.addView(titleTV, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        listView = new ListView(context);
        listView.setDivider(new ColorDrawable(Color.parseColor("#E5E5E5")));
        listView.setDividerHeight(1);
        // Resource id 0 is never inflated, because getView builds its own TextView rows.
        listView.setAdapter(new ArrayAdapter<String>(context, 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = convertView instanceof TextView ? (TextView) convertView : newRow();
                row.setText(getItem(position));
                // The default colour is set on every call because a recycled row may still carry a
                // highlight colour from another position.
                row.setTextColor(Color.parseColor("#333333"));
                if (positions != null && colors != null) {
                    // Pairs are read only up to the shorter array. If a position appears twice,
                    // the later colour wins: positions {2, 2} with colors {red, blue} leave row 2
                    // blue.
                    for (int i = 0; i < positions.length && i < colors.length; i++) {
                        if (positions[i] == position) {
                            row.setTextColor(colors[i]);
                        }
                    }
                }
                return row;
            }
        });
        panel.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View gap = new View(context);
        gap.setBackgroundColor(Color.parseColor("#F0F0F0"));
        panel.addView(gap, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(8)));

        cancelBtn = newRow();
        cancelBtn.setText("取消");
        cancelBtn.setTextColor(Color.parseColor("#333333"));
        // Default action only. setCancelListener replaces this listener, and the replacement must
        // call dismiss() itself to close the sheet.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        panel.addView(cancelBtn, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private TextView newRow() {
        TextView row = new TextView(mContext);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        row.setMinHeight(dp(50));
        // List rows keep these 50 dp params inside the ListView; the cancel row gets its own
        // params from panel.addView instead.
        row.setLayoutParams(new ListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));
        return row;
    }

    @Override
    protected void onCancelled() {
        // A tap outside only closes the sheet; the dismiss listener hears of it.
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelBtn.setOnClickListener(listener);
    }

    /**
     * The listener receives the tapped position, and the sheet stays open unless the listener
     * calls dismiss().
     */
    public void setOnSelectListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    @Override
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }

    public void setTitleText(String title) {
        titleTV.setText(title);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden title takes no space.
     */
    public void setTitleVisible(boolean visible) {
        titleTV.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
