/*
 * Callback that receives a loaded list of picture items.
 */
package com.sydevex.report.observer;

import com.sydevex.baseframework.entity.PictureReportImageItem;

import java.util.List;

public interface PhotosCallBack {

    void onPhotoLoaded(List<PictureReportImageItem> photos);
}
