/*
 * Tap callback for rows of PopupWindowUtil, receiving the tapped row and its popup.
 */
package com.sydevex.report.util;

import android.view.View;
import android.widget.PopupWindow;

public interface OnPopupClickListener {
    /**
     * 点击事件
     */
    void onClick(View v, PopupWindow popupWindow);
}
