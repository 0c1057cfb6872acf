// Stand-in for the UMeng community SDK (not served by any registry): only the members this app calls.
package com.umeng.comm.core.sdkmanager;

import com.umeng.comm.core.beans.ImageItem;
import com.umeng.comm.core.image.ImageUploader;

import java.util.ArrayList;
import java.util.List;

/** Holds the image uploader; the stand-in one has no server and uploads nothing. */
public class ImageUploaderManager {
    private static final ImageUploaderManager INSTANCE = new ImageUploaderManager();

    private final ImageUploader current = new ImageUploader() {
        @Override
        public List<ImageItem> upload(List<String> paths) {
            return new ArrayList<>();
        }
    };

    public static ImageUploaderManager getInstance() {
        return INSTANCE;
    }

    public ImageUploader getCurrentSDK() {
        return current;
    }
}
