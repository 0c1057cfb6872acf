/*
 * Callback for a confirm dialog: one method handles the positive action, the other cancellation.
 */
package com.sydevex.baseframework.view.common.dialogue;

import android.app.AlertDialog;

public interface DialogOKInterface {
	public void onDialogListener(AlertDialog d);
	public void onDialogCancelListener(AlertDialog d);
}
