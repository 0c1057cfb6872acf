/*
 * Builds, shows and returns a centered confirmation dialog that cannot be dismissed by back press
 * or an outside touch. Its text comes from AppTipsUtil.getUserSecretString and may contain
 * tappable spans. The cancel and OK views forward the dialog to the matching DialogOKInterface
 * callback without dismissing it, so closing the dialog is left to the callback.
 */
package com.vellator.lovehealth.view;

import android.app.AlertDialog;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.util.AppTipsUtil;

public class DialogUserConfirm extends AlertDialog {

    private DialogUserConfirm(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static AlertDialog createDialog(Context context, DialogOKInterface dialogOKInterface) {
        DialogUserConfirm customProgressDialog = new DialogUserConfirm(context, R.style.CustomProgressDialog);
        customProgressDialog.setCancelable(false);
        customProgressDialog.setCanceledOnTouchOutside(false);
        // show() runs before setContentView. AlertDialog installs its own layout when it is first
        // created, so setting the content afterwards replaces that layout with the custom one.
        customProgressDialog.show();
        customProgressDialog.setContentView(R.layout.dialog_user_confim);
        Window window = customProgressDialog.getWindow();
        window.getAttributes().gravity = Gravity.CENTER;
        setWindowParam(window);
        TextView tvContent = (TextView) customProgressDialog.findViewById(R.id.tv_content);
        CharSequence content = AppTipsUtil.getUserSecretString(context, context.getString(R.string.user_confirm_msg));
        tvContent.setText(content);
        // LinkMovementMethod lets clickable spans in the text respond to taps, and the transparent
        // highlight color hides the press highlight on those spans.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        View tvCancel = customProgressDialog.findViewById(R.id.tv_tc_cancel);
        View tvOK = customProgressDialog.findViewById(R.id.tv_tc_ok);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The dialog stays open here; the callback receives the instance and decides
                // whether to dismiss it.
                dialogOKInterface.onDialogCancelListener(customProgressDialog);
            }
        });
        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dialogOKInterface.onDialogListener(customProgressDialog);
            }
        });
        return customProgressDialog;
    }


    /**
     * The dialog width is three quarters of the display width, truncated to an int; a 1080 px wide
     * display gives 810 px.
     */
    private static void setWindowParam(Window window) {
        Display display =
                window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (0.75 * display.getWidth());
        window.setAttributes(params);
    }
}
