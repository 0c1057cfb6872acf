// Stand-in for the UMeng community SDK (not served by any registry): only the members this app calls.
package com.umeng.comm.core.beans;

/** An image of a feed: thumbnail, middle-size and original URLs. */
public class ImageItem {
    public String thumbnail;
    public String middleImageUrl;
    public String originImageUrl;

    public ImageItem(String thumbnail, String middleImageUrl, String originImageUrl) {
        this.thumbnail = thumbnail;
        this.middleImageUrl = middleImageUrl;
        this.originImageUrl = originImageUrl;
    }
}
