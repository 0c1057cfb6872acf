// Stand-in for the UMeng community SDK (not served by any registry): only the members this app calls.
package com.umeng.comm.core.imageloader;

import android.widget.ImageView;

/** Image loading the community UI delegates to the app. */
public interface UMImageLoader {

    void displayImage(String path, ImageView imageView);

    void displayImage(String path, ImageView imageView, ImgDisplayOption option);

    void displayImage(String path, ImageView imageView, ImgDisplayOption option, ImageLoadingListener listener);

    void pause();

    void resume();

    void reset();

    interface ImageLoadingListener {
    }
}
