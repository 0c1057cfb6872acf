package com.sydevex.report.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sydevex.baseframework.entity.PlanTypeItem;
import com.sydevex.baseframework.util.DensityUtil;

import java.util.List;

/**
 * Drop-down list of named items under an anchor view. Each row carries its index as the view tag,
 * and a tap goes to the OnPopupClickListener together with the popup.
 */
public class PopupWindowUtil<T extends PlanTypeItem> {

    private Context context;
    private OnPopupClickListener listener;
    /**
     * Style of the list as the caller names it; rows are laid out the same for every type.
     */
    private int type;

    public PopupWindowUtil(Context context, OnPopupClickListener listener, int type) {
        this.context = context;
        this.listener = listener;
        this.type = type;
    }

    public PopupWindow showActionWindow(View anchor, List<T> items) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        final PopupWindow popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        int padding = DensityUtil.dip2px(context, 12);
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                TextView row = new TextView(context);
                row.setText(items.get(i).getTypename());
                row.setTextColor(Color.BLACK);
                row.setPadding(padding * 2, padding, padding * 2, padding);
                row.setTag(i);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(v, popupWindow);
                    }
                });
                content.addView(row);
            }
        }
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.showAsDropDown(anchor, 0, 0, Gravity.END);
        return popupWindow;
    }

    public PopupWindow showActionWindow(View anchor, List<T> items, int position) {
        return showActionWindow(anchor, items);
    }
}
