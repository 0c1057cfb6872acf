// Stand-in for the Tencent SuperPlayer demo module (never published to a registry): only the members this app calls.
package com.tencent.liteav.demo.play;

import com.tencent.liteav.demo.play.v3.SuperPlayerVideoId;

/** What to play: a URL, or a video id of an app on Tencent's service. */
public class SuperPlayerModel {
    public String url;
    public SuperPlayerVideoId videoId;
    public int appId;

    public SuperPlayerModel() {
    }
}
