/*
 * Builds a horizontal strip of white text items inside a focusable PopupWindow. A copy item is
 * added only for non-empty content and a recall item only when revertVisible is set, so with
 * neither the strip is empty. show measures the strip and places it centred above the anchor. Each
 * item closes the window when tapped, and recall closes it before calling back.
 */
package com.vellator.lovehealth.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Small dark menu over a long-pressed consult message: "copy" when the message has text, and
 * "recall" when the user may still withdraw it. Recall is handed to the callback with the row's
 * position; copy puts the text on the clipboard.
 */
public class ConsultPopWindow {

    /**
     * Receives the position given to the constructor, so the caller knows which row's message to
     * withdraw.
     */
    public interface PopMsgCallBack {
        void actionRevert(int position);
    }

    private final PopupWindow popupWindow;

    public ConsultPopWindow(final Context context, final String content, boolean revertVisible,
                            final int position, final PopMsgCallBack callBack) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setBackgroundColor(Color.parseColor("#CC000000"));
        // The last argument makes the popup focusable. Together with the transparent background
        // and outside-touchable flag, a tap outside closes it.
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);

        // Null and empty content both leave out the copy item.
        if (content != null && content.length() > 0) {
            layout.addView(newItem(context, "复制", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Puts the content on the clipboard under the label "consult", confirms with a
                    // short toast, then closes the menu.
                    ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setPrimaryClip(ClipData.newPlainText("consult", content));
                    Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
                    popupWindow.dismiss();
                }
            }));
        }
        if (revertVisible) {
            layout.addView(newItem(context, "撤回", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    // With a null callback the tap only closes the menu.
                    if (callBack != null) {
                        callBack.actionRevert(position);
                    }
                }
            }));
        }
    }

    private static TextView newItem(Context context, String text, View.OnClickListener l) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setTextColor(Color.WHITE);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        item.setGravity(Gravity.CENTER);
        // Padding is 10 dp top and bottom and 20 dp left and right, in pixels for the current
        // screen.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                context.getResources().getDisplayMetrics());
        item.setPadding(pad * 2, pad, pad * 2, pad);
        item.setOnClickListener(l);
        return item;
    }

    /**
     * Shows the menu just above the anchor (the message bubble).
     */
    public void show(View anchor) {
        View content = popupWindow.getContentView();
        // The content is not laid out before showing, so it is measured here to learn its size for
        // the offsets.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Example: an anchor of 300x80 and a menu of 120x40 give xOff 90 and yOff -120.
        // showAsDropDown starts below the anchor's bottom-left corner, so rising by both heights
        // puts the menu's bottom on the anchor's top, centred.
        int xOff = (anchor.getWidth() - content.getMeasuredWidth()) / 2;
        int yOff = -(anchor.getHeight() + content.getMeasuredHeight());
        popupWindow.showAsDropDown(anchor, xOff, yOff);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
