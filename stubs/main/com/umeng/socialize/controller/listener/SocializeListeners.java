// Stand-in for the UMeng share SDK (old API; not served by any registry): only the members this app calls.
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SocializeListeners {

    /** Told when a post ends; stCode 200 is success. */
    public interface SnsPostListener {

        void onComplete(SHARE_MEDIA platform, int stCode, Object entity);
    }
}
