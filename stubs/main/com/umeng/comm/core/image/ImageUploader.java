// Stand-in for the UMeng community SDK (not served by any registry): only the members this app calls.
package com.umeng.comm.core.image;

import com.umeng.comm.core.beans.ImageItem;

import java.util.List;

public interface ImageUploader {

    /** Uploads local image paths; returns the uploaded images. */
    List<ImageItem> upload(List<String> paths);
}
