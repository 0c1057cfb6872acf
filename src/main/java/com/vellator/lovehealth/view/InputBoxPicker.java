package com.vellator.lovehealth.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydevex.baseframework.util.APPCache;
import com.vellator.lovehealth.R;

/**
 * Reply box at the bottom of a topic: a text field and a send button. The typed text is kept in
 * APPCache as a draft when the box closes, and comes back the next time it opens; the topic screen
 * clears the draft once the reply is sent.
 */
public class InputBoxPicker {

    private final Dialog dialog;
    private final EditText input;
    private final TextView sendBtn;
    private String mReplyData = "";

    public InputBoxPicker(Context context) {
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.HORIZONTAL);
        panel.setGravity(Gravity.CENTER_VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setPadding(pad, pad, pad, pad);
        input = new EditText(context);
        input.setHint(R.string.reply_count_least_two);
        input.setText(APPCache.getInstance().getInputBoxContent());
        panel.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        sendBtn = new TextView(context);
        sendBtn.setText("发送");
        sendBtn.setTextSize(16);
        sendBtn.setPadding(2 * pad, pad, 2 * pad, pad);
        panel.addView(sendBtn, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(panel);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                APPCache.getInstance().setInputBoxContent(input.getText().toString());
            }
        });
    }

    public void setSendDataListener(View.OnClickListener listener) {
        sendBtn.setOnClickListener(listener);
    }

    /**
     * Takes the typed text as the reply to send.
     */
    public void setReplyDataInit() {
        mReplyData = input.getText().toString();
    }

    public String getmReplyData() {
        return mReplyData;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
