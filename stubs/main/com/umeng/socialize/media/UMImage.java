// Stand-in for the UMeng share SDK (old API; not served by any registry): only the members this app calls.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/** An image to share: from a URL, a drawable resource, a file or a bitmap; with a thumbnail. */
public class UMImage {
    private final Context context;
    private final Object source;
    private UMImage thumb;

    public UMImage(Context context, String url) {
        this(context, (Object) url);
    }

    public UMImage(Context context, int drawableRes) {
        this(context, (Object) drawableRes);
    }

    public UMImage(Context context, File file) {
        this(context, (Object) file);
    }

    public UMImage(Context context, Bitmap bitmap) {
        this(context, (Object) bitmap);
    }

    private UMImage(Context context, Object source) {
        this.context = context;
        this.source = source;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public UMImage getThumb() {
        return thumb;
    }

    /** The URL String, drawable Integer, File or Bitmap given. */
    public Object getSource() {
        return source;
    }
}
