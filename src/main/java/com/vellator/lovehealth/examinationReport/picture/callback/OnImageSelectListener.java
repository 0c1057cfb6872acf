package com.vellator.lovehealth.examinationReport.picture.callback;

public interface OnImageSelectListener {

    /**
     * Called when the image with this ID is selected or deselected.
     */
    void onImageSelected(int imageId, boolean isSelected);

}
