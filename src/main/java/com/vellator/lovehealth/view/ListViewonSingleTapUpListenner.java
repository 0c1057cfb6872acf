/*
 * Declares a callback with a single no-argument method, onSingleTapUp.
 */
package com.vellator.lovehealth.view;

public interface ListViewonSingleTapUpListenner {
    void onSingleTapUp();
}
