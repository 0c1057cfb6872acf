/*
 * Callback that receives the id of an image to remove.
 */
package com.sydevex.report.observer;

public interface RemoveImageListener {

    void onRemoveImage(int imageId);
}
