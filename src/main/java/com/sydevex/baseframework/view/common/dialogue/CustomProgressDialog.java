package com.sydevex.baseframework.view.common.dialogue;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sydevex.baseframework.R;

/**
 * The wait dialog of HaloToast: a spinner with an optional message under it. setMessage() is
 * called before build(), and build() before show().
 */
public class CustomProgressDialog extends Dialog {

    private String message;

    public CustomProgressDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Creates the content: the spinner, and the message when it is not empty.
     */
    public void build() {
        Context context = getContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.addView(new ProgressBar(context));
        TextView tvMessage = new TextView(context);
        tvMessage.setGravity(Gravity.CENTER);
        if (TextUtils.isEmpty(message)) {
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage.setText(message);
        }
        content.addView(tvMessage);
        setContentView(content);
        getWindow().getAttributes().gravity = Gravity.CENTER;
    }
}
