/*
 * Callback for a view tapped inside a popup, receiving that popup so it can dismiss itself.
 */
package com.vellator.lovehealth.healthTask;

import android.view.View;
import android.widget.PopupWindow;

public interface OnPopupClickListener {
	 /**
     * 点击事件
     * @param v
     */
    void onClick(View v,PopupWindow popupWindow);
}
