/*
 * Builds a centred notice in code. It is a white vertical panel holding the message text above a
 * trailing-aligned row of two buttons, and it is sized to 80% of the screen width. Each button
 * dismisses the window before calling the listener with its fixed position, so the listener runs
 * with the window already closed. show() needs the context to be an Activity, since it anchors on
 * that activity's decor view.
 */
package com.sydevex.baseframework.view.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sydevex.baseframework.R;
import com.sydevex.baseframework.util.DensityUtil;

/**
 * Centered notice about a permission or a missing app, with a cancel and an OK button. Either
 * button closes it and reports its position to the listener (0 cancel, 1 OK); without a listener
 * the buttons only close it.
 */
public class PermissionPopupWindow extends PopupWindow {

    public interface PermissionClickListener {
        void onItemClick(int position);
    }

    private final Context mContext;
    private final PermissionClickListener mListener;

    public PermissionPopupWindow(Context context, String content, PermissionClickListener listener) {
        super(context);
        mContext = context;
        mListener = listener;

        // 20dp in pixels is used for the sides and top, and half of it for the bottom; integer
        // division means an odd value such as 41 gives 20.
        int pad = DensityUtil.dip2px(context, 20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad / 2);

        TextView tvContent = new TextView(context);
        tvContent.setText(content);
        tvContent.setTextColor(Color.BLACK);
        root.addView(tvContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // END gravity pushes both buttons to the trailing side, with cancel added first and OK
        // after it.
        buttons.setGravity(Gravity.END);
        buttons.addView(createButton(context.getString(R.string.str_cancel), 0));
        buttons.addView(createButton(context.getString(R.string.str_ok), 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        // 80% of the display width, truncated to int; for example, 1080px gives 864px.
        setWidth((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets key events such as back reach the window. Outside touches do not close
        // it, and a close by any other route skips the listener, because only the buttons call it.
        setFocusable(true);
        setOutsideTouchable(false);
        // A transparent background drawable, so the panel's own white background is what shows.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * position is final so the click handler can capture it; the constructor passes 0 for cancel
     * and 1 for OK.
     */
    private Button createButton(String text, final int position) {
        Button button = new Button(mContext);
        button.setText(text);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
            }
        });
        return button;
    }

    /**
     * Shows the notice in the middle of the activity's window.
     */
    public void show() {
        // The cast throws ClassCastException if the popup was created with a context that is not
        // an Activity.
        View parent = ((Activity) mContext).getWindow().getDecorView();
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}
