package com.vellator.lovehealth.examinationReport.picture.callback;

import com.vellator.lovehealth.examinationReport.picture.entity.PictureReportImageItem;

import java.util.List;

public interface PhotosCallBack {

    /**
     * Receives the loaded photos as a list of report image items.
     */
    void onPhotoLoaded(List<PictureReportImageItem> photos);
}
