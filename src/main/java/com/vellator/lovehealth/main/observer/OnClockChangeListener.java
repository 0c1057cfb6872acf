package com.vellator.lovehealth.main.observer;

/**
 * Fired by the plan list when the user switches a task's reminder on or off.
 */
public interface OnClockChangeListener {
    void onClockChange(String clockTime, int clockId, boolean isOpen);
}
