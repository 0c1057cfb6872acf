/*
 * A text view that carries a checked state into its drawable state, so selectors can style it
 * through state_checked. setChecked and toggle change the flag, and onCreateDrawableState adds the
 * checked state whenever the flag is set.
 */
package com.vellator.lovehealth.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatTextView;

/**
 *@描述 能选中的文本控件，选中时带上checked状态
 */
public class CheckAbleTextView extends AppCompatTextView implements Checkable {

    private boolean mChecked = false;

    /**
     * A single-entry state set that is merged into the view's drawable state while the view is
     * checked.
     */
    private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };

    public CheckAbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Redraws only when the value actually changes; setting the same value again does nothing.
        if (checked != mChecked) {
            mChecked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so that mergeDrawableStates has room for state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }
}
