package com.vellator.lovehealth;

/**
 * Constants of the app. The storage paths (FILE_PATH, ...) come from the framework's
 * LoveHealthConstant; this class adds the statistics channel.
 */
public class LoveHealthConstant extends com.sydevex.baseframework.LoveHealthConstant {

    /**
     * Channel label passed with Baidu statistics events (the same channel the requests send).
     */
    public static final String BaiduMobAd_CHANNEL = "vellator";
}
