/*
 * Callback for an input dialog: one method receives the AlertDialog and its text, the other its
 * cancellation.
 */
package com.sydevex.baseframework.view.common.dialogue;

import android.app.AlertDialog;

public interface DialogInputInterface {
	public void onDialogListener(AlertDialog d, String input);
	public void onDialogCancelListener(AlertDialog d);
}
