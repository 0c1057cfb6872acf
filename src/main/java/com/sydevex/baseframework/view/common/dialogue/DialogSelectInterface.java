/*
 * Callbacks for a dialog with an OK action, a cancel action and two radio choices, each handed the
 * AlertDialog.
 */
package com.sydevex.baseframework.view.common.dialogue;

import android.app.AlertDialog;

/**
 * 选择对话框
 */
public interface DialogSelectInterface {
	public void onOkListener(AlertDialog d);
	public void onFirstRadioListener(AlertDialog d);
	public void onSecondRadioListener(AlertDialog d);
	public void onCancleListener(AlertDialog d);
}
