// Stand-in for the UMeng community SDK (not served by any registry): only the members this app calls.
package com.umeng.comm.ui.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** Message dialog with confirm and cancel buttons. */
public class ConfirmDialog {

    public static void showDialog(Context context, String msg, DialogInterface.OnClickListener confirmListener,
                                  DialogInterface.OnClickListener cancelListener) {
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, confirmListener)
                .setNegativeButton(android.R.string.cancel, cancelListener)
                .show();
    }
}
