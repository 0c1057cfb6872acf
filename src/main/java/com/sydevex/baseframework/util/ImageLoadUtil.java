package com.sydevex.baseframework.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Network image loading through Universal Image Loader.
 */
public class ImageLoadUtil {

    private static DisplayImageOptions defaultOptions;

    private ImageLoadUtil() {
    }

    /**
     * Shows the image at url in imageView, cached in memory and on disk. The loader is set up with
     * its default configuration if the application has not done so yet.
     */
    public static void loadDefaultImage(Context context, String url, ImageView imageView) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        loader.displayImage(url, imageView, getDefaultOptions());
    }

    private static synchronized DisplayImageOptions getDefaultOptions() {
        if (defaultOptions == null) {
            defaultOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        return defaultOptions;
    }
}
