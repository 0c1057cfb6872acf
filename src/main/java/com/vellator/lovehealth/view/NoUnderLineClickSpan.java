package com.vellator.lovehealth.view;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.vellator.lovehealth.setting.TermsOfVellatorWebviewActivity;

/**
 * A clickable range drawn in the link colour without an underline. A tap opens the terms of
 * service unless the caller overrides onClick.
 */
public class NoUnderLineClickSpan extends ClickableSpan {

    protected final String text;
    protected final Context context;

    public NoUnderLineClickSpan(String text, Context context) {
        super();
        this.text = text;
        this.context = context;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        TermsOfVellatorWebviewActivity.actionToTermsOfVellatorActivity(context);
    }
}
