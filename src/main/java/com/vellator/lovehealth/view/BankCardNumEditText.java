/*
 * A digits-only EditText that regroups its own text after every edit: the listener added in init
 * passes the whole content through group and writes the result back only when it differs. Writing
 * back fires afterTextChanged again, so the formatting flag makes that nested call return at once.
 * Every constructor calls init, so each instance gets both the number input type and the listener.
 */
package com.vellator.lovehealth.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Input for a bank card number: digits only, shown in groups of four separated by a space
 * ("6222 0200 1234 5678"). Readers strip the spaces.
 */
public class BankCardNumEditText extends EditText {

    /**
     * True only while afterTextChanged is replacing the text itself, so the change it causes is
     * not regrouped a second time.
     */
    private boolean formatting;

    public BankCardNumEditText(Context context) {
        super(context);
        init();
    }

    public BankCardNumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BankCardNumEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                String grouped = group(s.toString());
                // Skipping the replace when the text is already grouped avoids a further change
                // event on every edit that needs no regrouping.
                if (!grouped.equals(s.toString())) {
                    formatting = true;
                    // Replaces the whole content at once, e.g. typed "12345" becomes "1234 5".
                    s.replace(0, s.length(), grouped);
                    formatting = false;
                }
            }
        });
    }

    /**
     * Keeps the digits and puts a space after every fourth one that is followed by more.
     */
    static String group(String text) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isDigit(c)) {
                digits.append(c);
            }
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // A space is written only before indexes 4, 8, 12 and so on, so "123456789" becomes
            // "1234 5678 9" with no trailing space; text with no digits gives "".
            if (i > 0 && i % 4 == 0) {
                out.append(' ');
            }
            out.append(digits.charAt(i));
        }
        return out.toString();
    }
}
