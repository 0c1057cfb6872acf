package com.sydevex.baseframework.view.base;

import android.view.View;

/**
 * Tap on the prompt view of a BaseForegroundAdActivity, shown after a failed load (type 2); the
 * page reloads. Registered with BaseForegroundAdActivity.setOnPromptViewClickListener.
 */
public interface OnPromptViewClickListener {
    void onPromptViewClick(View promptView);
}
