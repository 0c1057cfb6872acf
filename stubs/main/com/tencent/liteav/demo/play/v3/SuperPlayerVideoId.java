// Stand-in for the Tencent SuperPlayer demo module (never published to a registry): only the members this app calls.
package com.tencent.liteav.demo.play.v3;

/** A video on Tencent's video-on-demand service. */
public class SuperPlayerVideoId {
    public String fileId;

    public SuperPlayerVideoId() {
    }
}
