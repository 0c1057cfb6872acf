package com.sydevex.baseframework.viewmodel.common;

import android.view.View;

/**
 * View model of the title bar layout title_layout_new: the texts of the centre title and the two
 * right-hand buttons, and the clicks on the left (back) and right buttons.
 */
public interface ITitleLayoutNew {
    String centerText();

    String rightText();

    String rightText2();

    void onLeftClick(View view);

    void onRightClick(View view);
}
