/*
 * Turns AppBarLayout offset callbacks into expanded, collapsed or idle, and calls onStateChanged
 * only when that state differs from the last one reported.
 */
package com.sydevex.baseframework.util;

import com.google.android.material.appbar.AppBarLayout;

/**
 * AppBarLayout offset listener that reports only changes of state: fully expanded, fully
 * collapsed, or in between.
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Starts at IDLE, so a first offset partway through the scroll range reports nothing.
     */
    private State mCurrentState = State.IDLE;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        State state;
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            // With a scroll range of 200, an offset of -200 gives COLLAPSED and -120 gives IDLE.
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        // Repeated offsets within one state are dropped, so the subclass sees each transition
        // once.
        if (state != mCurrentState) {
            mCurrentState = state;
            onStateChanged(appBarLayout, state, verticalOffset);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset);
}
