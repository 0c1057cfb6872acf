package com.sydevex.baseframework.view.common.dialogue;

import android.app.AlertDialog;

/**
 * Password dialog (HaloToast.showInputPwd): called each time the six digits are complete, with the
 * ciphertext of the guarded field, never the plain digits.
 */
public interface DialogInputPwdInterface {
	public void onPwdFillFullListener(AlertDialog d, String ciphertext);
}
