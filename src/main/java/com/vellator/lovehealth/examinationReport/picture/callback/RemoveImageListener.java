package com.vellator.lovehealth.examinationReport.picture.callback;

public interface RemoveImageListener {

    /**
     * Removes this image ID. The adapter calls it only for server images.
     */
    void onRemoveImage(int imageId);
}
