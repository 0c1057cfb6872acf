package com.vellator.lovehealth.common.webview;

/**
 * Told of web page events reported through WebViewLogic.
 */
public interface WebViewObserver {

    /** The page asks to share; the value is the share flag the page gave. */
    void onShare(String paramJson);

    /** true: a page reached its home (top) state, false: it left it. */
    void onGoHome(boolean isVellatorMallHome);

    /** The page script told the app it has finished loading. */
    void onH5loadFinish();

    /** true: the mall web page shows its home page, false: a sub page. */
    void onGoHomeActivity(boolean isVellatorMallHome);
}
