package com.sydevex.baseframework.view.common.dialogue;

import android.app.AlertDialog;
import android.widget.TextView;

/**
 * Verification code dialog (HaloToast.showInputVerificationCode).
 */
public interface DialogInputVerifyInterface {
	/**
	 * A code was already sent when the dialog opened; the code button is handed over so the
	 * caller can run its countdown.
	 */
	public void onHaveSentCodeListener(AlertDialog d, TextView getCode);

	/**
	 * The user asked for a (new) code.
	 */
	public void onGetCodeListener(AlertDialog d, TextView getCode);

	/**
	 * The user confirmed the entered code.
	 */
	public void onOkListener(AlertDialog d, String code);

	/**
	 * The dialog was closed without a code.
	 */
	public void onCloseListener();
}
