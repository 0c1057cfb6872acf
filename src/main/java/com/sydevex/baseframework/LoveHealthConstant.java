package com.sydevex.baseframework;

import android.os.Environment;

/**
 * App-wide constants of the framework: the app's folder on external storage and the cache folders
 * under it. Every path ends with a separator, so callers append file names directly.
 */
public class LoveHealthConstant {

    /**
     * Root folder of the app's files (photos, reports, downloaded APK, image cache).
     */
    public static final String FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/vellator/";

    /**
     * Folder the share screenshots are written to (ImgUtil appends a timestamp + ".jpg").
     */
    public static final String SHARE_IMG_CACHE = FILE_PATH + "share/";

    /**
     * Folder of the recorded and downloaded consult voice messages.
     */
    public static final String VOICE_CACHE = FILE_PATH + "voice/";
}
