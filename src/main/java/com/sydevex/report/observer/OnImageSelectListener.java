/*
 * Observer told when an image id is selected or deselected.
 */
package com.sydevex.report.observer;

public interface OnImageSelectListener {

    void onImageSelected(int imageId, boolean isSelected);

}
