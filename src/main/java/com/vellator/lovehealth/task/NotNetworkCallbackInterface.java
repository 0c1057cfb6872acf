package com.vellator.lovehealth.task;

/**
 * Called when the user taps the error page to load again.
 */
public interface NotNetworkCallbackInterface {
    void callback();
}
