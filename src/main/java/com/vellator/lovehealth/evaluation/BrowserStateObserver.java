package com.vellator.lovehealth.evaluation;

/**
 * Told when the web page's browser is entered (2) or left (3), with the identify the page
 * registered through addListener.
 */
public interface BrowserStateObserver {

    void onBrowserState(String methodIdentify, int state, String msg);
}
