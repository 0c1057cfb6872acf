/*
 * Builds a drop-down list in code, one text row per entry in items, inside a white vertical panel
 * sized to its content. mItemClicked records whether a row was tapped since the last show. The
 * dismiss listener uses it to report onCancel only when the window closes without a choice. A row
 * tap does not dismiss the window itself; the listener receives the window and decides.
 */
package com.sydevex.baseframework.view.common.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sydevex.baseframework.util.DensityUtil;

import java.util.List;

/**
 * Drop-down menu under a title bar: one row per entry. A tap on a row reports its position; a
 * dismissal without a choice (tap outside, back) reports onCancel.
 */
public class MenuListPopWindow extends PopupWindow {

    public interface OnClickListener {
        void onClick(int position, PopupWindow popupWindow, Context context);

        void onCancel(PopupWindow popupWindow);
    }

    private final Context mContext;
    private final OnClickListener mListener;
    /**
     * Reset in show, so each showing starts without a choice.
     */
    private boolean mItemClicked = false;

    public MenuListPopWindow(Context context, OnClickListener listener, List<String> items) {
        super(context);
        mContext = context;
        mListener = listener;

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        int padH = DensityUtil.dip2px(context, 20);
        int padV = DensityUtil.dip2px(context, 12);
        for (int i = 0; i < items.size(); i++) {
            // Copied to a final local so each row's handler keeps its own index.
            final int position = i;
            TextView row = new TextView(context);
            row.setText(items.get(i));
            row.setTextColor(Color.BLACK);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padH, padV, padH, padV);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set before the listener runs, so a dismiss done inside onClick is not also
                    // reported as onCancel.
                    mItemClicked = true;
                    if (mListener != null) {
                        mListener.onClick(position, MenuListPopWindow.this, mContext);
                    }
                }
            });
            content.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A tap outside closes the window, and the dismiss listener reports that close as a
        // cancel.
        setOutsideTouchable(true);
        // A transparent background drawable, so the panel's own white is what shows.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!mItemClicked && mListener != null) {
                    mListener.onCancel(MenuListPopWindow.this);
                }
            }
        });
    }

    /**
     * Shows the menu under anchor, at its right edge.
     */
    public void show(View anchor) {
        mItemClicked = false;
        // Offset 0,0 with END gravity lines the menu up with the anchor's end edge; this
        // showAsDropDown overload needs API 19.
        showAsDropDown(anchor, 0, 0, Gravity.END);
    }
}
