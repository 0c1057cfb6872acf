// Stand-in for the UMeng community SDK (not served by any registry): only the members this app calls.
package com.umeng.comm.core.beans;

import java.util.ArrayList;
import java.util.List;

/** A community post: text, images, author and type (1 bulletin, 0 normal). */
public class FeedItem {
    public String text = "";
    public List<ImageItem> imageUrls = new ArrayList<>();
    public CommUser creator;
    public int type;

    public FeedItem() {
    }

    public List<ImageItem> getImages() {
        return imageUrls;
    }
}
