/*
 * Relays web page events to every registered observer, one observer after another, on the calling
 * thread. Each public method maps to one callback, and the names differ: webViewLoaded calls
 * onGoHome, while onHomeActivity calls onGoHomeActivity.
 */
package com.vellator.lovehealth.common.webview;

import android.xutil.Singlton;

import com.sydevex.baseframework.controller.BaseLogic;

/**
 * Passes web page events (loaded, home state, share, H5 finished) to the registered observers.
 */
public class WebViewLogic extends BaseLogic<WebViewObserver> {

    public static WebViewLogic getInstance() {
        return Singlton.getInstance(WebViewLogic.class);
    }

    /**
     * The flag is passed through unchanged; with no observers registered, the call does nothing.
     */
    public void webViewLoaded(boolean isHome) {
        for (WebViewObserver observer : getObservers()) {
            observer.onGoHome(isHome);
        }
    }

    public void onHomeActivity(boolean isHome) {
        for (WebViewObserver observer : getObservers()) {
            observer.onGoHomeActivity(isHome);
        }
    }

    public void h5Share(String shareFlag) {
        for (WebViewObserver observer : getObservers()) {
            observer.onShare(shareFlag);
        }
    }

    public void h5loadFinish() {
        for (WebViewObserver observer : getObservers()) {
            observer.onH5loadFinish();
        }
    }
}
