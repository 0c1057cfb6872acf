/*
 * Callback pair for an image save: one method receives a string on success, the other signals an
 * error.
 */
package com.sydevex.baseframework.observer;

public interface OnSaveImageListener {
    void onComplete(String image);

    void onError();
}
