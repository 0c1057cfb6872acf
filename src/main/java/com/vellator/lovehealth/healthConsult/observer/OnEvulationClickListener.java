package com.vellator.lovehealth.healthConsult.observer;

/**
 * Told when the "evaluate" button of a service history row is tapped, with the row's position.
 */
public interface OnEvulationClickListener {

    void onEvaluateClick(int position);
}
